/*
 * Gives Java code typed, non-null handles on the views of the popuwindow_kvd_print_setting2
 * layout, so callers can read and change them without their own findViewById calls. Control runs
 * from either inflate overload into bind. bind looks up each required child by its R.id and, only
 * when every lookup succeeds, hands them all to the private constructor, which stores them in
 * public final fields. A binding is tied to one inflated view tree: its fields never change after
 * construction, and a fresh inflate produces new views and a new binding. A lookup that returns
 * null stops construction with a NullPointerException that names the missing id, so a partly
 * filled binding never exists.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Implements ViewBinding so that generic code can get the root of any binding through getRoot. The
 * class is final, so no subclass can add state or change how the root is typed.
 */
public final class PopuwindowKvdPrintSetting2Binding implements ViewBinding {
  /**
   * The inflated root is kept private and exposed only through getRoot. bind casts the view it is
   * given to LinearLayout, so the layout's top element must be a LinearLayout or construction
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox kvd3AutoPrint;

  @NonNull
  public final CheckBox kvd3ColumnMode;

  /**
   * EditText handles return their content through getText, which may be empty. Turning that text
   * into a number is left to the caller, and passing an empty string to Integer.parseInt would
   * throw NumberFormatException.
   */
  @NonNull
  public final EditText kvdComm;

  @NonNull
  public final EditText kvdDeptName;

  @NonNull
  public final Button kvdGetSettings;

  @NonNull
  public final EditText kvdHoldTime;

  @NonNull
  public final CheckBox kvdItemAllClear;

  @NonNull
  public final CheckBox kvdItemsNotMergedChexkbox;

  @NonNull
  public final CheckBox kvdItemsNotMergedPrintAllChexbox;

  @NonNull
  public final CheckBox kvdKeepPosition;

  /**
   * A RadioButton can be checked or read directly, and the selection within a group can also be
   * read from its RadioGroup. Which buttons sit in which group is decided by the layout; this
   * class does not record it.
   */
  @NonNull
  public final RadioButton kvdKitchenName;

  @NonNull
  public final RadioButton kvdKvdNum40;

  @NonNull
  public final RadioButton kvdKvdNum80;

  @NonNull
  public final EditText kvdLocation;

  @NonNull
  public final CheckBox kvdNoShowModify;

  @NonNull
  public final Button kvdOpenWaiterBtn;

  /**
   * This class sets no adapter on any spinner. Whatever items a spinner shows come from the layout
   * or from the caller, and getSelectedItemPosition returns -1 while the spinner holds none.
   */
  @NonNull
  public final Spinner kvdPrintBaudrateSpinner;

  @NonNull
  public final Spinner kvdPrintBaudrateSpinnerH;

  @NonNull
  public final Button kvdPrintBtnLocation;

  @NonNull
  public final Button kvdPrintBtnLocationLeft;

  @NonNull
  public final RadioButton kvdPrintCenterDividing;

  @NonNull
  public final RadioButton kvdPrintDouble;

  @NonNull
  public final EditText kvdPrintEtlocation;

  @NonNull
  public final EditText kvdPrintEtlocationH;

  @NonNull
  public final RadioButton kvdPrintFirst;

  @NonNull
  public final EditText kvdPrintInputLocation;

  @NonNull
  public final EditText kvdPrintInputLocationLeft;

  @NonNull
  public final TextView kvdPrintKitlocation;

  @NonNull
  public final TextView kvdPrintKitlocationH;

  @NonNull
  public final RadioButton kvdPrintLeftDividing;

  /**
   * getCheckedRadioButtonId on a RadioGroup returns -1 when no button inside it is checked. Code
   * that compares the result with a button id should therefore treat -1 as no choice.
   */
  @NonNull
  public final RadioGroup kvdPrintRadiogroup;

  @NonNull
  public final RadioGroup kvdPrintRadiogroupDividing;

  @NonNull
  public final RadioButton kvdPrintRightDividing;

  @NonNull
  public final RadioButton kvdPrintSecond;

  @NonNull
  public final Button kvdPrintSettingCancel;

  @NonNull
  public final CheckBox kvdPrintSettingDonloadChexkbox;

  @NonNull
  public final CheckBox kvdPrintSettingDoubleChexkbox;

  /**
   * Holding a container lets a caller change a whole group of controls at once, for example with
   * setVisibility, which also hides every child inside it.
   */
  @NonNull
  public final LinearLayout kvdPrintSettingLl;

  @NonNull
  public final LinearLayout kvdPrintSettingLocLl;

  @NonNull
  public final Button kvdPrintSettingOk;

  @NonNull
  public final CheckBox kvdPrintSettingOnlyHereChexkbox;

  @NonNull
  public final CheckBox kvdPrintSettingOrderbyTime;

  @NonNull
  public final CheckBox kvdPrintSettingScreenChexkbox;

  @NonNull
  public final CheckBox kvdPrintSettingShowAllorderFinish;

  @NonNull
  public final CheckBox kvdPrintSettingShowTabnoWhenOneDish;

  @NonNull
  public final CheckBox kvdPrintSettingSlideChexkbox;

  @NonNull
  public final TextView kvdPrintTextsize;

  @NonNull
  public final Spinner kvdPrintTextsizeSpinner;

  @NonNull
  public final Spinner kvdPrintTransparentSpinner;

  @NonNull
  public final CheckBox kvdSauceNoDes;

  @NonNull
  public final CheckBox kvdSettingAllorderFinishSendMessage;

  @NonNull
  public final CheckBox kvdShowBtn;

  @NonNull
  public final CheckBox kvdShowByKvdnum;

  @NonNull
  public final Button kvdShowDeptBtn;

  @NonNull
  public final CheckBox kvdShowPrintAll;

  @NonNull
  public final RadioButton kvdShowTabNo;

  @NonNull
  public final RadioGroup kvdShowTabnoOrTime;

  @NonNull
  public final RadioButton kvdShowTime;

  @NonNull
  public final CheckBox kvdShowTopView;

  @NonNull
  public final EditText kvdSms1;

  @NonNull
  public final EditText kvdSms2;

  @NonNull
  public final CheckBox kvdTogoItemsNotMergedChexkbox;

  @NonNull
  public final CheckBox kvdTypeCenterVertical;

  @NonNull
  public final CheckBox kvdUnable;

  @NonNull
  public final CheckBox kvdW512;

  @NonNull
  public final CheckBox kvdWPreClearShowCol;

  @NonNull
  public final CheckBox kvdWPrintDinein;

  @NonNull
  public final CheckBox kvdWPrintTogo;

  @NonNull
  public final CheckBox kvdWRefreshTimeMode;

  @NonNull
  public final LinearLayout llSms;

  @NonNull
  public final EditText popCol;

  @NonNull
  public final EditText popRow;

  @NonNull
  public final TextView popTcol;

  @NonNull
  public final TextView popTrow;

  /**
   * The field name matches the id popuwindow_kvd_print_stting_baudrate_spinner_ll that bind looks
   * up for it, with underscores dropped and the following letter capitalised. Code searching for
   * the id should use that spelling as written.
   */
  @NonNull
  public final LinearLayout popuwindowKvdPrintSttingBaudrateSpinnerLl;

  @NonNull
  public final LinearLayout popuwindowKvdPrintSttingBaudrateSpinnerLlH;

  @NonNull
  public final RadioGroup rgKvdNumScope;

  @NonNull
  public final LinearLayout rowcolLayout;

  /**
   * This view is looked up last in bind. So when several ids are missing, this one is reported
   * only if every lookup before it succeeded.
   */
  @NonNull
  public final TextView tvHT;

  /**
   * The constructor is private, so bind is the only way to create a binding. It receives every
   * child already checked as non-null and only stores them, with no lookups or casts of its own.
   * The parameter order must match the single call in bind: many parameters share a type, so
   * swapping two would still compile but wire the wrong view to a field.
   */
  private PopuwindowKvdPrintSetting2Binding(@NonNull LinearLayout rootView,
      @NonNull CheckBox kvd3AutoPrint, @NonNull CheckBox kvd3ColumnMode, @NonNull EditText kvdComm,
      @NonNull EditText kvdDeptName, @NonNull Button kvdGetSettings,
      @NonNull EditText kvdHoldTime, @NonNull CheckBox kvdItemAllClear,
      @NonNull CheckBox kvdItemsNotMergedChexkbox,
      @NonNull CheckBox kvdItemsNotMergedPrintAllChexbox, @NonNull CheckBox kvdKeepPosition,
      @NonNull RadioButton kvdKitchenName, @NonNull RadioButton kvdKvdNum40,
      @NonNull RadioButton kvdKvdNum80, @NonNull EditText kvdLocation,
      @NonNull CheckBox kvdNoShowModify, @NonNull Button kvdOpenWaiterBtn,
      @NonNull Spinner kvdPrintBaudrateSpinner, @NonNull Spinner kvdPrintBaudrateSpinnerH,
      @NonNull Button kvdPrintBtnLocation, @NonNull Button kvdPrintBtnLocationLeft,
      @NonNull RadioButton kvdPrintCenterDividing, @NonNull RadioButton kvdPrintDouble,
      @NonNull EditText kvdPrintEtlocation, @NonNull EditText kvdPrintEtlocationH,
      @NonNull RadioButton kvdPrintFirst, @NonNull EditText kvdPrintInputLocation,
      @NonNull EditText kvdPrintInputLocationLeft, @NonNull TextView kvdPrintKitlocation,
      @NonNull TextView kvdPrintKitlocationH, @NonNull RadioButton kvdPrintLeftDividing,
      @NonNull RadioGroup kvdPrintRadiogroup, @NonNull RadioGroup kvdPrintRadiogroupDividing,
      @NonNull RadioButton kvdPrintRightDividing, @NonNull RadioButton kvdPrintSecond,
      @NonNull Button kvdPrintSettingCancel, @NonNull CheckBox kvdPrintSettingDonloadChexkbox,
      @NonNull CheckBox kvdPrintSettingDoubleChexkbox, @NonNull LinearLayout kvdPrintSettingLl,
      @NonNull LinearLayout kvdPrintSettingLocLl, @NonNull Button kvdPrintSettingOk,
      @NonNull CheckBox kvdPrintSettingOnlyHereChexkbox,
      @NonNull CheckBox kvdPrintSettingOrderbyTime,
      @NonNull CheckBox kvdPrintSettingScreenChexkbox,
      @NonNull CheckBox kvdPrintSettingShowAllorderFinish,
      @NonNull CheckBox kvdPrintSettingShowTabnoWhenOneDish,
      @NonNull CheckBox kvdPrintSettingSlideChexkbox, @NonNull TextView kvdPrintTextsize,
      @NonNull Spinner kvdPrintTextsizeSpinner, @NonNull Spinner kvdPrintTransparentSpinner,
      @NonNull CheckBox kvdSauceNoDes, @NonNull CheckBox kvdSettingAllorderFinishSendMessage,
      @NonNull CheckBox kvdShowBtn, @NonNull CheckBox kvdShowByKvdnum, @NonNull Button kvdShowDeptBtn,
      @NonNull CheckBox kvdShowPrintAll, @NonNull RadioButton kvdShowTabNo,
      @NonNull RadioGroup kvdShowTabnoOrTime, @NonNull RadioButton kvdShowTime,
      @NonNull CheckBox kvdShowTopView, @NonNull EditText kvdSms1, @NonNull EditText kvdSms2,
      @NonNull CheckBox kvdTogoItemsNotMergedChexkbox, @NonNull CheckBox kvdTypeCenterVertical,
      @NonNull CheckBox kvdUnable, @NonNull CheckBox kvdW512,
      @NonNull CheckBox kvdWPreClearShowCol, @NonNull CheckBox kvdWPrintDinein,
      @NonNull CheckBox kvdWPrintTogo, @NonNull CheckBox kvdWRefreshTimeMode,
      @NonNull LinearLayout llSms, @NonNull EditText popCol, @NonNull EditText popRow,
      @NonNull TextView popTcol, @NonNull TextView popTrow,
      @NonNull LinearLayout popuwindowKvdPrintSttingBaudrateSpinnerLl,
      @NonNull LinearLayout popuwindowKvdPrintSttingBaudrateSpinnerLlH,
      @NonNull RadioGroup rgKvdNumScope, @NonNull LinearLayout rowcolLayout,
      @NonNull TextView tvHT) {
    // These are plain assignments. As final fields they can be set only here, which keeps each
    // binding fixed to the views it was built with.
    this.rootView = rootView;
    this.kvd3AutoPrint = kvd3AutoPrint;
    this.kvd3ColumnMode = kvd3ColumnMode;
    this.kvdComm = kvdComm;
    this.kvdDeptName = kvdDeptName;
    this.kvdGetSettings = kvdGetSettings;
    this.kvdHoldTime = kvdHoldTime;
    this.kvdItemAllClear = kvdItemAllClear;
    this.kvdItemsNotMergedChexkbox = kvdItemsNotMergedChexkbox;
    this.kvdItemsNotMergedPrintAllChexbox = kvdItemsNotMergedPrintAllChexbox;
    this.kvdKeepPosition = kvdKeepPosition;
    this.kvdKitchenName = kvdKitchenName;
    this.kvdKvdNum40 = kvdKvdNum40;
    this.kvdKvdNum80 = kvdKvdNum80;
    this.kvdLocation = kvdLocation;
    this.kvdNoShowModify = kvdNoShowModify;
    this.kvdOpenWaiterBtn = kvdOpenWaiterBtn;
    this.kvdPrintBaudrateSpinner = kvdPrintBaudrateSpinner;
    this.kvdPrintBaudrateSpinnerH = kvdPrintBaudrateSpinnerH;
    this.kvdPrintBtnLocation = kvdPrintBtnLocation;
    this.kvdPrintBtnLocationLeft = kvdPrintBtnLocationLeft;
    this.kvdPrintCenterDividing = kvdPrintCenterDividing;
    this.kvdPrintDouble = kvdPrintDouble;
    this.kvdPrintEtlocation = kvdPrintEtlocation;
    this.kvdPrintEtlocationH = kvdPrintEtlocationH;
    this.kvdPrintFirst = kvdPrintFirst;
    this.kvdPrintInputLocation = kvdPrintInputLocation;
    this.kvdPrintInputLocationLeft = kvdPrintInputLocationLeft;
    this.kvdPrintKitlocation = kvdPrintKitlocation;
    this.kvdPrintKitlocationH = kvdPrintKitlocationH;
    this.kvdPrintLeftDividing = kvdPrintLeftDividing;
    this.kvdPrintRadiogroup = kvdPrintRadiogroup;
    this.kvdPrintRadiogroupDividing = kvdPrintRadiogroupDividing;
    this.kvdPrintRightDividing = kvdPrintRightDividing;
    this.kvdPrintSecond = kvdPrintSecond;
    this.kvdPrintSettingCancel = kvdPrintSettingCancel;
    this.kvdPrintSettingDonloadChexkbox = kvdPrintSettingDonloadChexkbox;
    this.kvdPrintSettingDoubleChexkbox = kvdPrintSettingDoubleChexkbox;
    this.kvdPrintSettingLl = kvdPrintSettingLl;
    this.kvdPrintSettingLocLl = kvdPrintSettingLocLl;
    this.kvdPrintSettingOk = kvdPrintSettingOk;
    this.kvdPrintSettingOnlyHereChexkbox = kvdPrintSettingOnlyHereChexkbox;
    this.kvdPrintSettingOrderbyTime = kvdPrintSettingOrderbyTime;
    this.kvdPrintSettingScreenChexkbox = kvdPrintSettingScreenChexkbox;
    this.kvdPrintSettingShowAllorderFinish = kvdPrintSettingShowAllorderFinish;
    this.kvdPrintSettingShowTabnoWhenOneDish = kvdPrintSettingShowTabnoWhenOneDish;
    this.kvdPrintSettingSlideChexkbox = kvdPrintSettingSlideChexkbox;
    this.kvdPrintTextsize = kvdPrintTextsize;
    this.kvdPrintTextsizeSpinner = kvdPrintTextsizeSpinner;
    this.kvdPrintTransparentSpinner = kvdPrintTransparentSpinner;
    this.kvdSauceNoDes = kvdSauceNoDes;
    this.kvdSettingAllorderFinishSendMessage = kvdSettingAllorderFinishSendMessage;
    this.kvdShowBtn = kvdShowBtn;
    this.kvdShowByKvdnum = kvdShowByKvdnum;
    this.kvdShowDeptBtn = kvdShowDeptBtn;
    this.kvdShowPrintAll = kvdShowPrintAll;
    this.kvdShowTabNo = kvdShowTabNo;
    this.kvdShowTabnoOrTime = kvdShowTabnoOrTime;
    this.kvdShowTime = kvdShowTime;
    this.kvdShowTopView = kvdShowTopView;
    this.kvdSms1 = kvdSms1;
    this.kvdSms2 = kvdSms2;
    this.kvdTogoItemsNotMergedChexkbox = kvdTogoItemsNotMergedChexkbox;
    this.kvdTypeCenterVertical = kvdTypeCenterVertical;
    this.kvdUnable = kvdUnable;
    this.kvdW512 = kvdW512;
    this.kvdWPreClearShowCol = kvdWPreClearShowCol;
    this.kvdWPrintDinein = kvdWPrintDinein;
    this.kvdWPrintTogo = kvdWPrintTogo;
    this.kvdWRefreshTimeMode = kvdWRefreshTimeMode;
    this.llSms = llSms;
    this.popCol = popCol;
    this.popRow = popRow;
    this.popTcol = popTcol;
    this.popTrow = popTrow;
    this.popuwindowKvdPrintSttingBaudrateSpinnerLl = popuwindowKvdPrintSttingBaudrateSpinnerLl;
    this.popuwindowKvdPrintSttingBaudrateSpinnerLlH = popuwindowKvdPrintSttingBaudrateSpinnerLlH;
    this.rgKvdNumScope = rgKvdNumScope;
    this.rowcolLayout = rowcolLayout;
    this.tvHT = tvHT;
  }

  /**
   * Satisfies ViewBinding with the narrower LinearLayout return type, which Java allows as a
   * covariant override. Callers therefore get the concrete root type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same instance on every call: the view that bind received and cast.
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has no ViewGroup to build LayoutParams from and the
   * root's own layout_ size attributes are not applied. Whoever later adds the returned root to a
   * container must supply the layout parameters it needs.
   */
  @NonNull
  public static PopuwindowKvdPrintSetting2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false. This is the one combination in which
    // the three-argument form never touches parent.
    return inflate(inflater, null, false);
  }

  /**
   * In this three-argument form, a non-null parent lets the inflater build LayoutParams of the
   * parent's type from the root's layout attributes. attachToParent true needs a non-null parent,
   * because the add below is called on parent directly.
   */
  @NonNull
  public static PopuwindowKvdPrintSetting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. With true, LayoutInflater returns the
    // parent instead of the inflated view, and bind would then search the parent's tree and cast
    // the parent to LinearLayout.
    View root = inflater.inflate(R.layout.popuwindow_kvd_print_setting2, parent, false);
    // Attaching is done by hand after inflation. This way root stays the layout's own top view,
    // yet still becomes a child of parent using the LayoutParams built during inflation.
    if (attachToParent) {
      // The child is appended after any views parent already holds, because addView with no index
      // adds at the end.
      parent.addView(root);
    }
    // Binding runs after the optional attach. The lookups search only below root, so attaching
    // root to parent does not change what they find.
    return bind(root);
  }

  /**
   * Binds an already inflated tree and creates no views of its own. Each child is found with
   * ViewBindings.findChildViewById, which checks every child of rootView with findViewById and
   * returns null when rootView is not a ViewGroup. A root that is a single plain view therefore
   * fails at the first lookup.
   */
  @NonNull
  public static PopuwindowKvdPrintSetting2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block with its id.
    int id;
    // The labelled block is not a loop. A break jumps to the first statement after the closing
    // brace, and the success path returns from inside the block, so the code after it runs only on
    // failure. id is declared outside the block so its last value is still readable there.
    missingId: {
      // Lookups run in alphabetical order of id names. When every view is present the order does
      // not affect the result; it only decides which id is reported when several are missing.
      id = R.id.kvd_3_auto_print;
      // findChildViewById is generic, so assigning its result to CheckBox adds a cast at this
      // line. If the view with this id is not a CheckBox, the line throws ClassCastException
      // instead of yielding null.
      CheckBox kvd3AutoPrint = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view below rootView carries this id. The break skips every later
      // lookup, leaving id equal to R.id.kvd_3_auto_print for the message.
      if (kvd3AutoPrint == null) {
        break missingId;
      }

      id = R.id.kvd_3_column_mode;
      CheckBox kvd3ColumnMode = ViewBindings.findChildViewById(rootView, id);
      if (kvd3ColumnMode == null) {
        break missingId;
      }

      // Worked case: if this lookup returns null, the two checks above have passed and id now
      // equals R.id.kvd_comm. The break sends control to the message below, which reads Missing
      // required view with ID: followed by a name of the form <package>:id/kvd_comm.
      id = R.id.kvd_comm;
      EditText kvdComm = ViewBindings.findChildViewById(rootView, id);
      if (kvdComm == null) {
        break missingId;
      }

      id = R.id.kvd_dept_name;
      EditText kvdDeptName = ViewBindings.findChildViewById(rootView, id);
      if (kvdDeptName == null) {
        break missingId;
      }

      id = R.id.kvd_get_settings;
      Button kvdGetSettings = ViewBindings.findChildViewById(rootView, id);
      if (kvdGetSettings == null) {
        break missingId;
      }

      id = R.id.kvd_hold_time;
      EditText kvdHoldTime = ViewBindings.findChildViewById(rootView, id);
      if (kvdHoldTime == null) {
        break missingId;
      }

      id = R.id.kvd_item_all_clear;
      CheckBox kvdItemAllClear = ViewBindings.findChildViewById(rootView, id);
      if (kvdItemAllClear == null) {
        break missingId;
      }

      id = R.id.kvd_items_not_merged_chexkbox;
      CheckBox kvdItemsNotMergedChexkbox = ViewBindings.findChildViewById(rootView, id);
      if (kvdItemsNotMergedChexkbox == null) {
        break missingId;
      }

      id = R.id.kvd_items_not_merged_print_all_chexbox;
      CheckBox kvdItemsNotMergedPrintAllChexbox = ViewBindings.findChildViewById(rootView, id);
      if (kvdItemsNotMergedPrintAllChexbox == null) {
        break missingId;
      }

      id = R.id.kvd_keep_position;
      CheckBox kvdKeepPosition = ViewBindings.findChildViewById(rootView, id);
      if (kvdKeepPosition == null) {
        break missingId;
      }

      // RadioButtons are looked up separately from their RadioGroups. A button nested inside a
      // group is still found, because findViewById on each child searches that child's whole
      // subtree, not just its direct children.
      id = R.id.kvd_kitchen_name;
      RadioButton kvdKitchenName = ViewBindings.findChildViewById(rootView, id);
      if (kvdKitchenName == null) {
        break missingId;
      }

      id = R.id.kvd_kvd_num40;
      RadioButton kvdKvdNum40 = ViewBindings.findChildViewById(rootView, id);
      if (kvdKvdNum40 == null) {
        break missingId;
      }

      id = R.id.kvd_kvd_num80;
      RadioButton kvdKvdNum80 = ViewBindings.findChildViewById(rootView, id);
      if (kvdKvdNum80 == null) {
        break missingId;
      }

      id = R.id.kvd_location;
      EditText kvdLocation = ViewBindings.findChildViewById(rootView, id);
      if (kvdLocation == null) {
        break missingId;
      }

      id = R.id.kvd_no_show_modify;
      CheckBox kvdNoShowModify = ViewBindings.findChildViewById(rootView, id);
      if (kvdNoShowModify == null) {
        break missingId;
      }

      id = R.id.kvd_open_waiter_btn;
      Button kvdOpenWaiterBtn = ViewBindings.findChildViewById(rootView, id);
      if (kvdOpenWaiterBtn == null) {
        break missingId;
      }

      id = R.id.kvd_print_baudrate_spinner;
      Spinner kvdPrintBaudrateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintBaudrateSpinner == null) {
        break missingId;
      }

      // This spinner has its own id, separate from the one just above. Both must exist, and if
      // this one is missing the message names its id rather than the other's.
      id = R.id.kvd_print_baudrate_spinner_h;
      Spinner kvdPrintBaudrateSpinnerH = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintBaudrateSpinnerH == null) {
        break missingId;
      }

      id = R.id.kvd_print_btn_location;
      Button kvdPrintBtnLocation = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintBtnLocation == null) {
        break missingId;
      }

      id = R.id.kvd_print_btn_location_left;
      Button kvdPrintBtnLocationLeft = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintBtnLocationLeft == null) {
        break missingId;
      }

      id = R.id.kvd_print_center_dividing;
      RadioButton kvdPrintCenterDividing = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintCenterDividing == null) {
        break missingId;
      }

      id = R.id.kvd_print_double;
      RadioButton kvdPrintDouble = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintDouble == null) {
        break missingId;
      }

      id = R.id.kvd_print_etlocation;
      EditText kvdPrintEtlocation = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintEtlocation == null) {
        break missingId;
      }

      id = R.id.kvd_print_etlocation_h;
      EditText kvdPrintEtlocationH = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintEtlocationH == null) {
        break missingId;
      }

      id = R.id.kvd_print_first;
      RadioButton kvdPrintFirst = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintFirst == null) {
        break missingId;
      }

      id = R.id.kvd_print_input_location;
      EditText kvdPrintInputLocation = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintInputLocation == null) {
        break missingId;
      }

      id = R.id.kvd_print_input_location_left;
      EditText kvdPrintInputLocationLeft = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintInputLocationLeft == null) {
        break missingId;
      }

      id = R.id.kvd_print_kitlocation;
      TextView kvdPrintKitlocation = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintKitlocation == null) {
        break missingId;
      }

      id = R.id.kvd_print_kitlocation_h;
      TextView kvdPrintKitlocationH = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintKitlocationH == null) {
        break missingId;
      }

      id = R.id.kvd_print_left_dividing;
      RadioButton kvdPrintLeftDividing = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintLeftDividing == null) {
        break missingId;
      }

      // The group is found by its own id like any other view. bind does not check that it contains
      // any of the RadioButtons bound here.
      id = R.id.kvd_print_radiogroup;
      RadioGroup kvdPrintRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintRadiogroup == null) {
        break missingId;
      }

      id = R.id.kvd_print_radiogroup_dividing;
      RadioGroup kvdPrintRadiogroupDividing = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintRadiogroupDividing == null) {
        break missingId;
      }

      id = R.id.kvd_print_right_dividing;
      RadioButton kvdPrintRightDividing = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintRightDividing == null) {
        break missingId;
      }

      id = R.id.kvd_print_second;
      RadioButton kvdPrintSecond = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintSecond == null) {
        break missingId;
      }

      id = R.id.kvd_print_setting_cancel;
      Button kvdPrintSettingCancel = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintSettingCancel == null) {
        break missingId;
      }

      id = R.id.kvd_print_setting_donload_chexkbox;
      CheckBox kvdPrintSettingDonloadChexkbox = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintSettingDonloadChexkbox == null) {
        break missingId;
      }

      id = R.id.kvd_print_setting_double_chexkbox;
      CheckBox kvdPrintSettingDoubleChexkbox = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintSettingDoubleChexkbox == null) {
        break missingId;
      }

      // Containers are bound as well as their contents. A view inside this container is still
      // reachable from rootView, so both the container and its children are found independently.
      id = R.id.kvd_print_setting_ll;
      LinearLayout kvdPrintSettingLl = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintSettingLl == null) {
        break missingId;
      }

      id = R.id.kvd_print_setting_loc_ll;
      LinearLayout kvdPrintSettingLocLl = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintSettingLocLl == null) {
        break missingId;
      }

      id = R.id.kvd_print_setting_ok;
      Button kvdPrintSettingOk = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintSettingOk == null) {
        break missingId;
      }

      id = R.id.kvd_print_setting_only_here_chexkbox;
      CheckBox kvdPrintSettingOnlyHereChexkbox = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintSettingOnlyHereChexkbox == null) {
        break missingId;
      }

      id = R.id.kvd_print_setting_orderby_time;
      CheckBox kvdPrintSettingOrderbyTime = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintSettingOrderbyTime == null) {
        break missingId;
      }

      id = R.id.kvd_print_setting_screen_chexkbox;
      CheckBox kvdPrintSettingScreenChexkbox = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintSettingScreenChexkbox == null) {
        break missingId;
      }

      id = R.id.kvd_print_setting_show_allorder_finish;
      CheckBox kvdPrintSettingShowAllorderFinish = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintSettingShowAllorderFinish == null) {
        break missingId;
      }

      id = R.id.kvd_print_setting_show_tabno_when_one_dish;
      CheckBox kvdPrintSettingShowTabnoWhenOneDish = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintSettingShowTabnoWhenOneDish == null) {
        break missingId;
      }

      id = R.id.kvd_print_setting_slide_chexkbox;
      CheckBox kvdPrintSettingSlideChexkbox = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintSettingSlideChexkbox == null) {
        break missingId;
      }

      id = R.id.kvd_print_textsize;
      TextView kvdPrintTextsize = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintTextsize == null) {
        break missingId;
      }

      id = R.id.kvd_print_textsize_spinner;
      Spinner kvdPrintTextsizeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintTextsizeSpinner == null) {
        break missingId;
      }

      id = R.id.kvd_print_transparent_spinner;
      Spinner kvdPrintTransparentSpinner = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintTransparentSpinner == null) {
        break missingId;
      }

      id = R.id.kvd_sauce_no_des;
      CheckBox kvdSauceNoDes = ViewBindings.findChildViewById(rootView, id);
      if (kvdSauceNoDes == null) {
        break missingId;
      }

      id = R.id.kvd_setting_allorder_finish_send_message;
      CheckBox kvdSettingAllorderFinishSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (kvdSettingAllorderFinishSendMessage == null) {
        break missingId;
      }

      id = R.id.kvd_show_btn;
      CheckBox kvdShowBtn = ViewBindings.findChildViewById(rootView, id);
      if (kvdShowBtn == null) {
        break missingId;
      }

      id = R.id.kvd_show_by_kvdnum;
      CheckBox kvdShowByKvdnum = ViewBindings.findChildViewById(rootView, id);
      if (kvdShowByKvdnum == null) {
        break missingId;
      }

      id = R.id.kvd_show_dept_btn;
      Button kvdShowDeptBtn = ViewBindings.findChildViewById(rootView, id);
      if (kvdShowDeptBtn == null) {
        break missingId;
      }

      id = R.id.kvd_show_print_all;
      CheckBox kvdShowPrintAll = ViewBindings.findChildViewById(rootView, id);
      if (kvdShowPrintAll == null) {
        break missingId;
      }

      id = R.id.kvd_show_tab_no;
      RadioButton kvdShowTabNo = ViewBindings.findChildViewById(rootView, id);
      if (kvdShowTabNo == null) {
        break missingId;
      }

      id = R.id.kvd_show_tabno_or_time;
      RadioGroup kvdShowTabnoOrTime = ViewBindings.findChildViewById(rootView, id);
      if (kvdShowTabnoOrTime == null) {
        break missingId;
      }

      id = R.id.kvd_show_time;
      RadioButton kvdShowTime = ViewBindings.findChildViewById(rootView, id);
      if (kvdShowTime == null) {
        break missingId;
      }

      id = R.id.kvd_show_top_view;
      CheckBox kvdShowTopView = ViewBindings.findChildViewById(rootView, id);
      if (kvdShowTopView == null) {
        break missingId;
      }

      id = R.id.kvd_sms1;
      EditText kvdSms1 = ViewBindings.findChildViewById(rootView, id);
      if (kvdSms1 == null) {
        break missingId;
      }

      id = R.id.kvd_sms2;
      EditText kvdSms2 = ViewBindings.findChildViewById(rootView, id);
      if (kvdSms2 == null) {
        break missingId;
      }

      id = R.id.kvd_togo_items_not_merged_chexkbox;
      CheckBox kvdTogoItemsNotMergedChexkbox = ViewBindings.findChildViewById(rootView, id);
      if (kvdTogoItemsNotMergedChexkbox == null) {
        break missingId;
      }

      id = R.id.kvd_type_center_vertical;
      CheckBox kvdTypeCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (kvdTypeCenterVertical == null) {
        break missingId;
      }

      id = R.id.kvd_unable;
      CheckBox kvdUnable = ViewBindings.findChildViewById(rootView, id);
      if (kvdUnable == null) {
        break missingId;
      }

      id = R.id.kvd_w_512;
      CheckBox kvdW512 = ViewBindings.findChildViewById(rootView, id);
      if (kvdW512 == null) {
        break missingId;
      }

      id = R.id.kvd_w_pre_clear_show_col;
      CheckBox kvdWPreClearShowCol = ViewBindings.findChildViewById(rootView, id);
      if (kvdWPreClearShowCol == null) {
        break missingId;
      }

      id = R.id.kvd_w_print_dinein;
      CheckBox kvdWPrintDinein = ViewBindings.findChildViewById(rootView, id);
      if (kvdWPrintDinein == null) {
        break missingId;
      }

      id = R.id.kvd_w_print_togo;
      CheckBox kvdWPrintTogo = ViewBindings.findChildViewById(rootView, id);
      if (kvdWPrintTogo == null) {
        break missingId;
      }

      id = R.id.kvd_w_refresh_time_mode;
      CheckBox kvdWRefreshTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (kvdWRefreshTimeMode == null) {
        break missingId;
      }

      // Like every lookup here, this one is required. A layout variant without this container
      // fails the whole bind, not only access to this field.
      id = R.id.ll_sms;
      LinearLayout llSms = ViewBindings.findChildViewById(rootView, id);
      if (llSms == null) {
        break missingId;
      }

      id = R.id.pop_col;
      EditText popCol = ViewBindings.findChildViewById(rootView, id);
      if (popCol == null) {
        break missingId;
      }

      id = R.id.pop_row;
      EditText popRow = ViewBindings.findChildViewById(rootView, id);
      if (popRow == null) {
        break missingId;
      }

      id = R.id.pop_tcol;
      TextView popTcol = ViewBindings.findChildViewById(rootView, id);
      if (popTcol == null) {
        break missingId;
      }

      id = R.id.pop_trow;
      TextView popTrow = ViewBindings.findChildViewById(rootView, id);
      if (popTrow == null) {
        break missingId;
      }

      id = R.id.popuwindow_kvd_print_stting_baudrate_spinner_ll;
      LinearLayout popuwindowKvdPrintSttingBaudrateSpinnerLl = ViewBindings.findChildViewById(rootView, id);
      if (popuwindowKvdPrintSttingBaudrateSpinnerLl == null) {
        break missingId;
      }

      id = R.id.popuwindow_kvd_print_stting_baudrate_spinner_ll_h;
      LinearLayout popuwindowKvdPrintSttingBaudrateSpinnerLlH = ViewBindings.findChildViewById(rootView, id);
      if (popuwindowKvdPrintSttingBaudrateSpinnerLlH == null) {
        break missingId;
      }

      id = R.id.rg_kvd_num_scope;
      RadioGroup rgKvdNumScope = ViewBindings.findChildViewById(rootView, id);
      if (rgKvdNumScope == null) {
        break missingId;
      }

      id = R.id.rowcol_layout;
      LinearLayout rowcolLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowcolLayout == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every required id was found and
      // every view had the type its variable expects.
      id = R.id.tv_h_t;
      TextView tvHT = ViewBindings.findChildViewById(rootView, id);
      if (tvHT == null) {
        break missingId;
      }

      // The root cast happens only now, after all the lookups. A root that is not a LinearLayout
      // throws ClassCastException here even though every child was found. The arguments follow the
      // constructor's parameter order exactly.
      return new PopuwindowKvdPrintSetting2Binding((LinearLayout) rootView, kvd3AutoPrint,
          kvd3ColumnMode, kvdComm, kvdDeptName, kvdGetSettings, kvdHoldTime, kvdItemAllClear,
          kvdItemsNotMergedChexkbox, kvdItemsNotMergedPrintAllChexbox, kvdKeepPosition,
          kvdKitchenName, kvdKvdNum40, kvdKvdNum80, kvdLocation, kvdNoShowModify, kvdOpenWaiterBtn,
          kvdPrintBaudrateSpinner, kvdPrintBaudrateSpinnerH, kvdPrintBtnLocation,
          kvdPrintBtnLocationLeft, kvdPrintCenterDividing, kvdPrintDouble, kvdPrintEtlocation,
          kvdPrintEtlocationH, kvdPrintFirst, kvdPrintInputLocation, kvdPrintInputLocationLeft,
          kvdPrintKitlocation, kvdPrintKitlocationH, kvdPrintLeftDividing, kvdPrintRadiogroup,
          kvdPrintRadiogroupDividing, kvdPrintRightDividing, kvdPrintSecond, kvdPrintSettingCancel,
          kvdPrintSettingDonloadChexkbox, kvdPrintSettingDoubleChexkbox, kvdPrintSettingLl,
          kvdPrintSettingLocLl, kvdPrintSettingOk, kvdPrintSettingOnlyHereChexkbox,
          kvdPrintSettingOrderbyTime, kvdPrintSettingScreenChexkbox,
          kvdPrintSettingShowAllorderFinish, kvdPrintSettingShowTabnoWhenOneDish,
          kvdPrintSettingSlideChexkbox, kvdPrintTextsize, kvdPrintTextsizeSpinner,
          kvdPrintTransparentSpinner, kvdSauceNoDes, kvdSettingAllorderFinishSendMessage,
          kvdShowBtn, kvdShowByKvdnum, kvdShowDeptBtn, kvdShowPrintAll, kvdShowTabNo,
          kvdShowTabnoOrTime, kvdShowTime, kvdShowTopView, kvdSms1, kvdSms2,
          kvdTogoItemsNotMergedChexkbox, kvdTypeCenterVertical, kvdUnable, kvdW512,
          kvdWPreClearShowCol, kvdWPrintDinein, kvdWPrintTogo, kvdWRefreshTimeMode, llSms, popCol,
          popRow, popTcol, popTrow, popuwindowKvdPrintSttingBaudrateSpinnerLl,
          popuwindowKvdPrintSttingBaudrateSpinnerLlH, rgKvdNumScope, rowcolLayout, tvHT);
    }
    // Reached only through a break. getResourceName turns the numeric id into package:type/entry
    // form, so the message names the view rather than a raw integer. Because id always comes from
    // R, a name exists for it.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of bind and out of whichever inflate called it, and no binding
    // is returned. If attachToParent was true, the root has already been added to parent before
    // this point and stays there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
