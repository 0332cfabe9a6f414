/*
 * Binds the views of layout main_a to typed fields so callers can reach them without doing their
 * own lookups. Either inflate method inflates the layout and hands the root to bind. bind finds
 * each required descendant by id, stops at the first one absent and reports it by resource name;
 * when every view is found, it builds the binding through the private constructor. Every field is
 * final and set once, so a binding describes exactly one inflated tree.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class MainABinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind obtains it by casting the view it was given, so it is the same
   * object that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field references a descendant of rootView found under its own id, so changes made
   * through a field act directly on that tree.
   */
  @NonNull
  public final Button btnAppReg;

  @NonNull
  public final Button btnDelivery;

  @NonNull
  public final Button btnList;

  @NonNull
  public final Button btnPickUpProgress;

  @NonNull
  public final Button btnPul;

  @NonNull
  public final Button btnReport;

  @NonNull
  public final Button btnSettings123;

  @NonNull
  public final Button btnTable2;

  @NonNull
  public final Button btnTakeaway;

  @NonNull
  public final Button btnUpdateCheck2;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final Button changeWaiterButton;

  @NonNull
  public final Button exitSystemButton2;

  @NonNull
  public final Button jiaohao;

  @NonNull
  public final Button kvd3Button;

  @NonNull
  public final Button mainGuestDownMenupic2;

  @NonNull
  public final Button mainGuestSelfHelpBtn2;

  /**
   * The only public field here that is a LinearLayout rather than a Button; bind looks it up with
   * that type, so a view of another class under its id fails the cast there.
   */
  @NonNull
  public final LinearLayout mainGuestSelfHelpLayout2;

  @NonNull
  public final Button newTableButton;

  @NonNull
  public final Button reconnectServerButton2;

  @NonNull
  public final Button signature;

  private MainABinding(@NonNull LinearLayout rootView, @NonNull Button btnAppReg,
      @NonNull Button btnDelivery, @NonNull Button btnList, @NonNull Button btnPickUpProgress,
      @NonNull Button btnPul, @NonNull Button btnReport, @NonNull Button btnSettings123,
      @NonNull Button btnTable2, @NonNull Button btnTakeaway, @NonNull Button btnUpdateCheck2,
      @NonNull Button btnUpload, @NonNull Button changeWaiterButton,
      @NonNull Button exitSystemButton2, @NonNull Button jiaohao, @NonNull Button kvd3Button,
      @NonNull Button mainGuestDownMenupic2, @NonNull Button mainGuestSelfHelpBtn2,
      @NonNull LinearLayout mainGuestSelfHelpLayout2, @NonNull Button newTableButton,
      @NonNull Button reconnectServerButton2, @NonNull Button signature) {
    this.rootView = rootView;
    this.btnAppReg = btnAppReg;
    this.btnDelivery = btnDelivery;
    this.btnList = btnList;
    this.btnPickUpProgress = btnPickUpProgress;
    this.btnPul = btnPul;
    this.btnReport = btnReport;
    this.btnSettings123 = btnSettings123;
    this.btnTable2 = btnTable2;
    this.btnTakeaway = btnTakeaway;
    this.btnUpdateCheck2 = btnUpdateCheck2;
    this.btnUpload = btnUpload;
    this.changeWaiterButton = changeWaiterButton;
    this.exitSystemButton2 = exitSystemButton2;
    this.jiaohao = jiaohao;
    this.kvd3Button = kvd3Button;
    this.mainGuestDownMenupic2 = mainGuestDownMenupic2;
    this.mainGuestSelfHelpBtn2 = mainGuestSelfHelpBtn2;
    this.mainGuestSelfHelpLayout2 = mainGuestSelfHelpLayout2;
    this.newTableButton = newTableButton;
    this.reconnectServerButton2 = reconnectServerButton2;
    this.signature = signature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root held since construction; callers place this view, not a child field, into
    // their UI.
    return rootView;
  }

  @NonNull
  public static MainABinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainABinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false, so the inflater never attaches the view itself; a non-null parent still
    // lets the inflater build layout parameters for the root from its XML attributes.
    View root = inflater.inflate(R.layout.main_a, parent, false);
    // Attaching is done by hand here, after inflation, so attachToParent set to true requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainABinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the missing view, which
    // the code after the block turns into the message.
    int id;
    // Labeled block used as a jump target: any break skips the remaining lookups and the
    // constructor call, and lands on the exception code below.
    missingId: {
      id = R.id.btn_app_reg;
      // findChildViewById is generic, so its result is cast to the declared variable type; a view
      // of a different class under this id throws ClassCastException before it reaches the null
      // check.
      Button btnAppReg = ViewBindings.findChildViewById(rootView, id);
      if (btnAppReg == null) {
        // Lookups run in field order, and the first absent view ends the search; if btn_app_reg
        // and btn_list were both missing, only btn_app_reg would be reported.
        break missingId;
      }

      id = R.id.btn_delivery;
      Button btnDelivery = ViewBindings.findChildViewById(rootView, id);
      if (btnDelivery == null) {
        break missingId;
      }

      id = R.id.btn_list;
      Button btnList = ViewBindings.findChildViewById(rootView, id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.btn_pick_up_progress;
      Button btnPickUpProgress = ViewBindings.findChildViewById(rootView, id);
      if (btnPickUpProgress == null) {
        break missingId;
      }

      id = R.id.btn_pul;
      Button btnPul = ViewBindings.findChildViewById(rootView, id);
      if (btnPul == null) {
        break missingId;
      }

      id = R.id.btn_report;
      Button btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_settings123;
      Button btnSettings123 = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings123 == null) {
        break missingId;
      }

      id = R.id.btn_table2;
      Button btnTable2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTable2 == null) {
        break missingId;
      }

      id = R.id.btn_takeaway;
      Button btnTakeaway = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeaway == null) {
        break missingId;
      }

      id = R.id.btn_update_check2;
      Button btnUpdateCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateCheck2 == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.change_waiter_button;
      Button changeWaiterButton = ViewBindings.findChildViewById(rootView, id);
      if (changeWaiterButton == null) {
        break missingId;
      }

      id = R.id.exit_system_button2;
      Button exitSystemButton2 = ViewBindings.findChildViewById(rootView, id);
      if (exitSystemButton2 == null) {
        break missingId;
      }

      id = R.id.jiaohao;
      Button jiaohao = ViewBindings.findChildViewById(rootView, id);
      if (jiaohao == null) {
        break missingId;
      }

      id = R.id.kvd3_button;
      Button kvd3Button = ViewBindings.findChildViewById(rootView, id);
      if (kvd3Button == null) {
        break missingId;
      }

      id = R.id.main_guest_down_menupic2;
      Button mainGuestDownMenupic2 = ViewBindings.findChildViewById(rootView, id);
      if (mainGuestDownMenupic2 == null) {
        break missingId;
      }

      id = R.id.main_guest_self_help_btn2;
      Button mainGuestSelfHelpBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (mainGuestSelfHelpBtn2 == null) {
        break missingId;
      }

      id = R.id.main_guest_self_help_layout2;
      LinearLayout mainGuestSelfHelpLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (mainGuestSelfHelpLayout2 == null) {
        break missingId;
      }

      id = R.id.new_table_button;
      Button newTableButton = ViewBindings.findChildViewById(rootView, id);
      if (newTableButton == null) {
        break missingId;
      }

      id = R.id.reconnect_server_button2;
      Button reconnectServerButton2 = ViewBindings.findChildViewById(rootView, id);
      if (reconnectServerButton2 == null) {
        break missingId;
      }

      id = R.id.signature;
      Button signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      // Reached only when all 21 lookups found a view; the cast of rootView to LinearLayout is
      // checked only now, so a root of another type fails here after every child was found.
      return new MainABinding((LinearLayout) rootView, btnAppReg, btnDelivery, btnList,
          btnPickUpProgress, btnPul, btnReport, btnSettings123, btnTable2, btnTakeaway,
          btnUpdateCheck2, btnUpload, changeWaiterButton, exitSystemButton2, jiaohao, kvd3Button,
          mainGuestDownMenupic2, mainGuestSelfHelpBtn2, mainGuestSelfHelpLayout2, newTableButton,
          reconnectServerButton2, signature);
    }
    // Reached only through a break. The name has the form package:type/entry, for example
    // cn.braretra.client.waitab10anvs:id/btn_list.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is an exception rather than a null result, so callers never receive a binding with
    // absent views; the message is the fixed prefix joined to the name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
