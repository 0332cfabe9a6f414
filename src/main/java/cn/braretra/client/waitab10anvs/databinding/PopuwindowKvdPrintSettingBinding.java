/*
 * Binds the views of the popuwindow_kvd_print_setting layout to typed, final fields, so callers
 * can reach them without their own findViewById calls. A caller gets an instance in one of two
 * ways: inflate builds the layout from R.layout.popuwindow_kvd_print_setting and hands its root to
 * bind, or the caller calls bind directly on a root it already holds. bind looks up each required
 * child by its R.id in a fixed order and passes them all to the private constructor. If an ID
 * cannot be found, bind throws a NullPointerException naming the first such ID. The class holds
 * only view references and sets no listeners, adapters or text.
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

public final class PopuwindowKvdPrintSettingBinding implements ViewBinding {
    /**
     * Holds the layout root, whether inflated here or supplied to bind. bind casts it to
     * LinearLayout, so the layout's top element must be a LinearLayout or bind fails with
     * ClassCastException. getRoot returns this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Callers read the public fields directly, since there are no getters. Each field is the
     * widget bind found under the matching R.id, here R.id.cb_hide_heretogo_str, and it stays tied
     * to that root for as long as the binding is kept.
     */
    @NonNull
    public final CheckBox cbHideHeretogoStr;

    /**
     * EditText fields give access to the live text the user types. Nothing here reads or checks
     * it, so any parsing or range check of what is typed into this or the other EditText fields,
     * including empty input, is left to callers.
     */
    @NonNull
    public final EditText etLLoc;

    @NonNull
    public final EditText etRLoc;

    @NonNull
    public final CheckBox kvd3AutoPrint;

    @NonNull
    public final CheckBox kvd3ColumnMode;

    @NonNull
    public final EditText kvdDeptName;

    @NonNull
    public final EditText kvdHoldTime;

    @NonNull
    public final CheckBox kvdItemAllClear;

    @NonNull
    public final CheckBox kvdItemsMergedIgnoreMemo;

    @NonNull
    public final CheckBox kvdItemsMergedIgnoreOrdertype;

    @NonNull
    public final CheckBox kvdItemsNotMergedChexkbox;

    @NonNull
    public final CheckBox kvdItemsNotMergedPrintAllChexbox;

    @NonNull
    public final CheckBox kvdItemsShowCkn;

    @NonNull
    public final CheckBox kvdKPrintCh;

    @NonNull
    public final CheckBox kvdKPrintDinein;

    @NonNull
    public final CheckBox kvdKPrintTogo;

    @NonNull
    public final CheckBox kvdKeepPosition;

    /**
     * Unlike the CheckBox fields around it, this field is typed RadioButton. The element with
     * R.id.kvd_kitchen_name must therefore be a RadioButton or a subclass of it.
     */
    @NonNull
    public final RadioButton kvdKitchenName;

    @NonNull
    public final CheckBox kvdNoShowModify;

    /**
     * Button fields get no click listener from this class. Any action on press must be attached by
     * the code that holds the binding.
     */
    @NonNull
    public final Button kvdOpenWaiterBtn;

    /**
     * Spinner fields are bound without any adapter or selection being set here.
     * kvdPrintBaudrateSpinner, kvdPrintTextsizeSpinner and kvdPrintTransparentSpinner get their
     * choices and selected position from callers or from the layout.
     */
    @NonNull
    public final Spinner kvdPrintBaudrateSpinner;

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
    public final RadioButton kvdPrintFirst;

    @NonNull
    public final EditText kvdPrintInputLocation;

    @NonNull
    public final EditText kvdPrintInputLocationLeft;

    @NonNull
    public final TextView kvdPrintKitlocation;

    @NonNull
    public final RadioButton kvdPrintLeftDividing;

    /**
     * RadioGroup fields are bound alongside the RadioButton fields. Which buttons belong to which
     * group is set by the layout, and this class neither checks nor changes the checked state of
     * any of them.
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
     * Container layouts are bound as well as the widgets, so callers can show, hide or fill a
     * whole section at once. Any bound widget inside one of them is still reached through its own
     * field.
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

    /**
     * TextView fields such as this one, popTcol, popTrow, tvHT and tvPtype are bound so callers
     * can change their text. This class leaves the text from the layout as it is.
     */
    @NonNull
    public final TextView kvdPrintTextsize;

    @NonNull
    public final Spinner kvdPrintTextsizeSpinner;

    @NonNull
    public final Spinner kvdPrintTransparentSpinner;

    @NonNull
    public final CheckBox kvdSettingAllorderFinishSendMessage;

    @NonNull
    public final Button kvdShowDeptBtn;

    @NonNull
    public final CheckBox kvdTogoItemsNotMergedChexkbox;

    @NonNull
    public final CheckBox kvdUnable;

    @NonNull
    public final EditText popCol;

    @NonNull
    public final EditText popRow;

    @NonNull
    public final TextView popTcol;

    @NonNull
    public final TextView popTrow;

    /**
     * Like the other LinearLayout fields, this container is a separate object from rootView. It is
     * found beneath the root by R.id.popuwindow_kvd_print_stting_baudrate_spinner_ll.
     */
    @NonNull
    public final LinearLayout popuwindowKvdPrintSttingBaudrateSpinnerLl;

    @NonNull
    public final RadioButton rbKPrint;

    @NonNull
    public final RadioButton rbWPrint;

    @NonNull
    public final RadioGroup rgKvdKPrintType;

    @NonNull
    public final LinearLayout rowcolLayout;

    @NonNull
    public final TextView tvHT;

    @NonNull
    public final TextView tvPtype;

    /**
     * Only bind calls this constructor, and only after every lookup has returned non-null. The
     * argument order must match the call in bind exactly. Many parameters share a type, so a
     * swapped pair of CheckBox arguments would still compile but would bind the wrong widget to a
     * field.
     */
    private PopuwindowKvdPrintSettingBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbHideHeretogoStr, @NonNull EditText etLLoc, @NonNull EditText etRLoc,
            @NonNull CheckBox kvd3AutoPrint, @NonNull CheckBox kvd3ColumnMode,
            @NonNull EditText kvdDeptName, @NonNull EditText kvdHoldTime,
            @NonNull CheckBox kvdItemAllClear, @NonNull CheckBox kvdItemsMergedIgnoreMemo,
            @NonNull CheckBox kvdItemsMergedIgnoreOrdertype,
            @NonNull CheckBox kvdItemsNotMergedChexkbox,
            @NonNull CheckBox kvdItemsNotMergedPrintAllChexbox,
            @NonNull CheckBox kvdItemsShowCkn, @NonNull CheckBox kvdKPrintCh,
            @NonNull CheckBox kvdKPrintDinein, @NonNull CheckBox kvdKPrintTogo,
            @NonNull CheckBox kvdKeepPosition, @NonNull RadioButton kvdKitchenName,
            @NonNull CheckBox kvdNoShowModify, @NonNull Button kvdOpenWaiterBtn,
            @NonNull Spinner kvdPrintBaudrateSpinner, @NonNull Button kvdPrintBtnLocation,
            @NonNull Button kvdPrintBtnLocationLeft, @NonNull RadioButton kvdPrintCenterDividing,
            @NonNull RadioButton kvdPrintDouble, @NonNull EditText kvdPrintEtlocation,
            @NonNull RadioButton kvdPrintFirst, @NonNull EditText kvdPrintInputLocation,
            @NonNull EditText kvdPrintInputLocationLeft, @NonNull TextView kvdPrintKitlocation,
            @NonNull RadioButton kvdPrintLeftDividing, @NonNull RadioGroup kvdPrintRadiogroup,
            @NonNull RadioGroup kvdPrintRadiogroupDividing,
            @NonNull RadioButton kvdPrintRightDividing, @NonNull RadioButton kvdPrintSecond,
            @NonNull Button kvdPrintSettingCancel,
            @NonNull CheckBox kvdPrintSettingDonloadChexkbox,
            @NonNull CheckBox kvdPrintSettingDoubleChexkbox,
            @NonNull LinearLayout kvdPrintSettingLl, @NonNull LinearLayout kvdPrintSettingLocLl,
            @NonNull Button kvdPrintSettingOk,
            @NonNull CheckBox kvdPrintSettingOnlyHereChexkbox,
            @NonNull CheckBox kvdPrintSettingOrderbyTime,
            @NonNull CheckBox kvdPrintSettingScreenChexkbox,
            @NonNull CheckBox kvdPrintSettingShowAllorderFinish,
            @NonNull CheckBox kvdPrintSettingShowTabnoWhenOneDish,
            @NonNull CheckBox kvdPrintSettingSlideChexkbox, @NonNull TextView kvdPrintTextsize,
            @NonNull Spinner kvdPrintTextsizeSpinner, @NonNull Spinner kvdPrintTransparentSpinner,
            @NonNull CheckBox kvdSettingAllorderFinishSendMessage, @NonNull Button kvdShowDeptBtn,
            @NonNull CheckBox kvdTogoItemsNotMergedChexkbox, @NonNull CheckBox kvdUnable,
            @NonNull EditText popCol, @NonNull EditText popRow, @NonNull TextView popTcol,
            @NonNull TextView popTrow, @NonNull LinearLayout popuwindowKvdPrintSttingBaudrateSpinnerLl,
            @NonNull RadioButton rbKPrint, @NonNull RadioButton rbWPrint,
            @NonNull RadioGroup rgKvdKPrintType, @NonNull LinearLayout rowcolLayout,
            @NonNull TextView tvHT, @NonNull TextView tvPtype) {
      // The root is stored first so getRoot works. The remaining assignments copy each parameter
      // to the field of the same name with no checks, relying on bind for the non-null guarantee.
      this.rootView = rootView;
      this.cbHideHeretogoStr = cbHideHeretogoStr;
      this.etLLoc = etLLoc;
      this.etRLoc = etRLoc;
      this.kvd3AutoPrint = kvd3AutoPrint;
      this.kvd3ColumnMode = kvd3ColumnMode;
      this.kvdDeptName = kvdDeptName;
      this.kvdHoldTime = kvdHoldTime;
      this.kvdItemAllClear = kvdItemAllClear;
      this.kvdItemsMergedIgnoreMemo = kvdItemsMergedIgnoreMemo;
      this.kvdItemsMergedIgnoreOrdertype = kvdItemsMergedIgnoreOrdertype;
      this.kvdItemsNotMergedChexkbox = kvdItemsNotMergedChexkbox;
      this.kvdItemsNotMergedPrintAllChexbox = kvdItemsNotMergedPrintAllChexbox;
      this.kvdItemsShowCkn = kvdItemsShowCkn;
      this.kvdKPrintCh = kvdKPrintCh;
      this.kvdKPrintDinein = kvdKPrintDinein;
      this.kvdKPrintTogo = kvdKPrintTogo;
      this.kvdKeepPosition = kvdKeepPosition;
      this.kvdKitchenName = kvdKitchenName;
      this.kvdNoShowModify = kvdNoShowModify;
      this.kvdOpenWaiterBtn = kvdOpenWaiterBtn;
      this.kvdPrintBaudrateSpinner = kvdPrintBaudrateSpinner;
      this.kvdPrintBtnLocation = kvdPrintBtnLocation;
      this.kvdPrintBtnLocationLeft = kvdPrintBtnLocationLeft;
      this.kvdPrintCenterDividing = kvdPrintCenterDividing;
      this.kvdPrintDouble = kvdPrintDouble;
      this.kvdPrintEtlocation = kvdPrintEtlocation;
      this.kvdPrintFirst = kvdPrintFirst;
      this.kvdPrintInputLocation = kvdPrintInputLocation;
      this.kvdPrintInputLocationLeft = kvdPrintInputLocationLeft;
      this.kvdPrintKitlocation = kvdPrintKitlocation;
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
      this.kvdSettingAllorderFinishSendMessage = kvdSettingAllorderFinishSendMessage;
      this.kvdShowDeptBtn = kvdShowDeptBtn;
      this.kvdTogoItemsNotMergedChexkbox = kvdTogoItemsNotMergedChexkbox;
      this.kvdUnable = kvdUnable;
      this.popCol = popCol;
      this.popRow = popRow;
      this.popTcol = popTcol;
      this.popTrow = popTrow;
      this.popuwindowKvdPrintSttingBaudrateSpinnerLl = popuwindowKvdPrintSttingBaudrateSpinnerLl;
      this.rbKPrint = rbKPrint;
      this.rbWPrint = rbWPrint;
      this.rgKvdKPrintType = rgKvdKPrintType;
      this.rowcolLayout = rowcolLayout;
      this.tvHT = tvHT;
      this.tvPtype = tvPtype;
    }

    /**
     * Fulfils the ViewBinding contract. The returned LinearLayout is the view to attach or
     * display, and every public field is a descendant of it.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * Convenience overload for when no parent is known yet. It passes a null parent and false, so
     * the root is inflated detached, and the caller must add getRoot() to a view hierarchy or
     * window itself.
     */
    @NonNull
    public static PopuwindowKvdPrintSettingBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, LayoutInflater cannot build layout parameters for the root from its XML
      // layout_ attributes, so the caller may need to set them when attaching the root.
      return inflate(inflater, null, false);
    }

    /**
     * When a parent is given, it is used to build correct layout parameters for the root, and
     * attachToParent decides whether the root is also added to it. Passing attachToParent as true
     * with a null parent fails with a NullPointerException at parent.addView.
     */
    @NonNull
    public static PopuwindowKvdPrintSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Always inflates with attachToRoot set to false, even when attaching. With true, inflate
      // would return the parent instead of the layout root, and bind needs the root LinearLayout
      // itself.
      View root = inflater.inflate(R.layout.popuwindow_kvd_print_setting, parent, false);
      if (attachToParent) {
        // Attaching by hand after inflation keeps the returned view as the layout's own root.
        // addView appends it as the parent's last child, using the layout parameters inflate built
        // from parent.
        parent.addView(root);
      }
      // bind runs after any attach. If the layout lacks a required ID, the root has already been
      // added to parent by the time the NullPointerException is thrown.
      return bind(root);
    }

    /**
     * Works on any root that already contains this layout's views, such as one inflated elsewhere.
     * It performs 65 lookups in a fixed order, each by R.id, and returns a new binding only when
     * all of them succeed. Nothing is cached, so each call creates a separate binding over the
     * same views.
     */
    @NonNull
    public static PopuwindowKvdPrintSettingBinding bind(@NonNull View rootView) {
      // Declared before the labelled block so that, after a break, it still holds the ID of the
      // lookup that failed and the error message below can name it.
      int id;
      // Labelled block used as a forward jump. Every null check breaks out of it, skipping the
      // return at its end, and control resumes at the getResourceName call after the block.
      missingId: {
        // id is set before each lookup, not after, so a failure reports the right name. For
        // example, if cb_hide_heretogo_str is found but et_l_loc is not, id was set to
        // R.id.et_l_loc just before that lookup failed. The break leaves it there, and the
        // exception names et_l_loc.
        id = R.id.cb_hide_heretogo_str;
        // findChildViewById searches the views under rootView rather than rootView itself, and
        // returns null when nothing with this ID is found. The result is cast to the declared type
        // of the local variable.
        CheckBox cbHideHeretogoStr = ViewBindings.findChildViewById(rootView, id);
        // A null here means the root given to bind has no view with this ID, for instance a root
        // from a different layout. bind stops at the first such ID and does not look up the rest.
        if (cbHideHeretogoStr == null) {
          break missingId;
        }

        id = R.id.et_l_loc;
        EditText etLLoc = ViewBindings.findChildViewById(rootView, id);
        if (etLLoc == null) {
          break missingId;
        }

        id = R.id.et_r_loc;
        EditText etRLoc = ViewBindings.findChildViewById(rootView, id);
        if (etRLoc == null) {
          break missingId;
        }

        id = R.id.kvd_3_auto_print;
        CheckBox kvd3AutoPrint = ViewBindings.findChildViewById(rootView, id);
        if (kvd3AutoPrint == null) {
          break missingId;
        }

        id = R.id.kvd_3_column_mode;
        CheckBox kvd3ColumnMode = ViewBindings.findChildViewById(rootView, id);
        if (kvd3ColumnMode == null) {
          break missingId;
        }

        id = R.id.kvd_dept_name;
        EditText kvdDeptName = ViewBindings.findChildViewById(rootView, id);
        if (kvdDeptName == null) {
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

        id = R.id.kvd_items_merged_ignore_memo;
        CheckBox kvdItemsMergedIgnoreMemo = ViewBindings.findChildViewById(rootView, id);
        if (kvdItemsMergedIgnoreMemo == null) {
          break missingId;
        }

        id = R.id.kvd_items_merged_ignore_ordertype;
        CheckBox kvdItemsMergedIgnoreOrdertype = ViewBindings.findChildViewById(rootView, id);
        if (kvdItemsMergedIgnoreOrdertype == null) {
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

        id = R.id.kvd_items_show_ckn;
        CheckBox kvdItemsShowCkn = ViewBindings.findChildViewById(rootView, id);
        if (kvdItemsShowCkn == null) {
          break missingId;
        }

        id = R.id.kvd_k_print_ch;
        CheckBox kvdKPrintCh = ViewBindings.findChildViewById(rootView, id);
        if (kvdKPrintCh == null) {
          break missingId;
        }

        id = R.id.kvd_k_print_dinein;
        CheckBox kvdKPrintDinein = ViewBindings.findChildViewById(rootView, id);
        if (kvdKPrintDinein == null) {
          break missingId;
        }

        id = R.id.kvd_k_print_togo;
        CheckBox kvdKPrintTogo = ViewBindings.findChildViewById(rootView, id);
        if (kvdKPrintTogo == null) {
          break missingId;
        }

        id = R.id.kvd_keep_position;
        CheckBox kvdKeepPosition = ViewBindings.findChildViewById(rootView, id);
        if (kvdKeepPosition == null) {
          break missingId;
        }

        id = R.id.kvd_kitchen_name;
        // The variable's declared type decides the cast. This one expects a RadioButton, so a
        // CheckBox or other widget carrying this ID would throw ClassCastException here rather
        // than reaching the null check.
        RadioButton kvdKitchenName = ViewBindings.findChildViewById(rootView, id);
        if (kvdKitchenName == null) {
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

        id = R.id.kvd_print_left_dividing;
        RadioButton kvdPrintLeftDividing = ViewBindings.findChildViewById(rootView, id);
        if (kvdPrintLeftDividing == null) {
          break missingId;
        }

        // Container views are looked up the same way as widgets. The RadioGroup found here is a
        // separate object from the RadioButton locals, even if those buttons sit inside it.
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

        // Finding a LinearLayout does not stop later lookups from reaching views nested inside it,
        // because each lookup searches by ID across the whole tree under rootView.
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

        id = R.id.kvd_setting_allorder_finish_send_message;
        CheckBox kvdSettingAllorderFinishSendMessage = ViewBindings.findChildViewById(rootView, id);
        if (kvdSettingAllorderFinishSendMessage == null) {
          break missingId;
        }

        id = R.id.kvd_show_dept_btn;
        Button kvdShowDeptBtn = ViewBindings.findChildViewById(rootView, id);
        if (kvdShowDeptBtn == null) {
          break missingId;
        }

        id = R.id.kvd_togo_items_not_merged_chexkbox;
        CheckBox kvdTogoItemsNotMergedChexkbox = ViewBindings.findChildViewById(rootView, id);
        if (kvdTogoItemsNotMergedChexkbox == null) {
          break missingId;
        }

        id = R.id.kvd_unable;
        CheckBox kvdUnable = ViewBindings.findChildViewById(rootView, id);
        if (kvdUnable == null) {
          break missingId;
        }

        // popCol and popRow are looked up as EditText, while popTcol and popTrow below are
        // TextView. Each variable type must match the class of its element in the layout.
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

        // This R.id constant exists only while the layout keeps an element with this exact ID.
        // Renaming the ID in the layout removes the constant, and this line no longer compiles
        // until the lookup and field are renamed to match.
        id = R.id.popuwindow_kvd_print_stting_baudrate_spinner_ll;
        LinearLayout popuwindowKvdPrintSttingBaudrateSpinnerLl = ViewBindings.findChildViewById(rootView, id);
        if (popuwindowKvdPrintSttingBaudrateSpinnerLl == null) {
          break missingId;
        }

        id = R.id.rb_k_print;
        RadioButton rbKPrint = ViewBindings.findChildViewById(rootView, id);
        if (rbKPrint == null) {
          break missingId;
        }

        id = R.id.rb_w_print;
        RadioButton rbWPrint = ViewBindings.findChildViewById(rootView, id);
        if (rbWPrint == null) {
          break missingId;
        }

        id = R.id.rg_kvd_k_print_type;
        RadioGroup rgKvdKPrintType = ViewBindings.findChildViewById(rootView, id);
        if (rgKvdKPrintType == null) {
          break missingId;
        }

        id = R.id.rowcol_layout;
        LinearLayout rowcolLayout = ViewBindings.findChildViewById(rootView, id);
        if (rowcolLayout == null) {
          break missingId;
        }

        id = R.id.tv_h_t;
        TextView tvHT = ViewBindings.findChildViewById(rootView, id);
        if (tvHT == null) {
          break missingId;
        }

        // This is the last of the 65 lookups. Passing this check means every local variable above
        // is non-null.
        id = R.id.tv_ptype;
        TextView tvPtype = ViewBindings.findChildViewById(rootView, id);
        if (tvPtype == null) {
          break missingId;
        }

        // rootView is cast to LinearLayout only here, after all lookups pass. A root that is a
        // ViewGroup of another type with every ID present throws ClassCastException at this point,
        // while a missing ID is reported before this cast is reached. The argument list must
        // follow the constructor's parameter order.
        return new PopuwindowKvdPrintSettingBinding((LinearLayout) rootView, cbHideHeretogoStr,
            etLLoc, etRLoc, kvd3AutoPrint, kvd3ColumnMode, kvdDeptName, kvdHoldTime,
            kvdItemAllClear, kvdItemsMergedIgnoreMemo, kvdItemsMergedIgnoreOrdertype,
            kvdItemsNotMergedChexkbox, kvdItemsNotMergedPrintAllChexbox, kvdItemsShowCkn,
            kvdKPrintCh, kvdKPrintDinein, kvdKPrintTogo, kvdKeepPosition, kvdKitchenName,
            kvdNoShowModify, kvdOpenWaiterBtn, kvdPrintBaudrateSpinner, kvdPrintBtnLocation,
            kvdPrintBtnLocationLeft, kvdPrintCenterDividing, kvdPrintDouble, kvdPrintEtlocation,
            kvdPrintFirst, kvdPrintInputLocation, kvdPrintInputLocationLeft, kvdPrintKitlocation,
            kvdPrintLeftDividing, kvdPrintRadiogroup, kvdPrintRadiogroupDividing,
            kvdPrintRightDividing, kvdPrintSecond, kvdPrintSettingCancel,
            kvdPrintSettingDonloadChexkbox, kvdPrintSettingDoubleChexkbox, kvdPrintSettingLl,
            kvdPrintSettingLocLl, kvdPrintSettingOk, kvdPrintSettingOnlyHereChexkbox,
            kvdPrintSettingOrderbyTime, kvdPrintSettingScreenChexkbox,
            kvdPrintSettingShowAllorderFinish, kvdPrintSettingShowTabnoWhenOneDish,
            kvdPrintSettingSlideChexkbox, kvdPrintTextsize, kvdPrintTextsizeSpinner,
            kvdPrintTransparentSpinner, kvdSettingAllorderFinishSendMessage, kvdShowDeptBtn,
            kvdTogoItemsNotMergedChexkbox, kvdUnable, popCol, popRow, popTcol, popTrow,
            popuwindowKvdPrintSttingBaudrateSpinnerLl, rbKPrint, rbWPrint, rgKvdKPrintType,
            rowcolLayout, tvHT, tvPtype);
      }
      // Reached only through a break. getResourceName turns the stored int ID into its full
      // resource name in the form package:type/entry, which is easier to trace back to the layout
      // than the raw number.
      String missingId = rootView.getResources().getResourceName(id);
      // bind signals a missing view with a NullPointerException and never returns null. Callers
      // that must tolerate an incompatible layout have to catch this exception.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
