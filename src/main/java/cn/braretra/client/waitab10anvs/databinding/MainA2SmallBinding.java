/*
 * Binds the views of the main_a2_small layout to typed final fields. It holds the same 23 views,
 * with the same names and types, as MainA2Binding and differs only in the layout that inflate
 * reads, so the small layout must define every one of those ids too. Both inflate overloads end in
 * bind, which finds each view by id, stops at the first one missing, and otherwise passes all of
 * them to the private constructor. A successful call therefore yields a binding whose fields are
 * all non-null, while any missing id produces a NullPointerException naming it.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class MainA2SmallBinding implements ViewBinding {
  /**
   * Set once from the view passed to bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * Of the 23 view fields, this one and the two RelativeLayout fields hold containers; the other
   * 20 hold Buttons.
   */
  @NonNull
  public final LinearLayout mainGuestSelfHelpLayout2;

  @NonNull
  public final Button newTableButton;

  @NonNull
  public final Button reconnectServerButton2;

  @NonNull
  public final RelativeLayout rlDeli;

  @NonNull
  public final RelativeLayout rlKvd;

  @NonNull
  public final Button signature;

  /**
   * Private, so bind is the only way to get an instance. Its argument list has to stay in the same
   * order as the parameters here, since the compiler cannot catch swapped Button arguments.
   */
  private MainA2SmallBinding(@NonNull LinearLayout rootView, @NonNull Button btnAppReg,
      @NonNull Button btnDelivery, @NonNull Button btnList, @NonNull Button btnPickUpProgress,
      @NonNull Button btnPul, @NonNull Button btnReport, @NonNull Button btnSettings123,
      @NonNull Button btnTable2, @NonNull Button btnTakeaway, @NonNull Button btnUpdateCheck2,
      @NonNull Button btnUpload, @NonNull Button changeWaiterButton,
      @NonNull Button exitSystemButton2, @NonNull Button jiaohao, @NonNull Button kvd3Button,
      @NonNull Button mainGuestDownMenupic2, @NonNull Button mainGuestSelfHelpBtn2,
      @NonNull LinearLayout mainGuestSelfHelpLayout2, @NonNull Button newTableButton,
      @NonNull Button reconnectServerButton2, @NonNull RelativeLayout rlDeli,
      @NonNull RelativeLayout rlKvd, @NonNull Button signature) {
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
    this.rlDeli = rlDeli;
    this.rlKvd = rlKvd;
    this.signature = signature;
  }

  /**
   * Returns the root unchanged; no lookup happens after construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets default layout params and is not attached, so the caller must
   * place it in a hierarchy itself.
   */
  @NonNull
  public static MainA2SmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainA2SmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, whatever attachToParent says, so the inflater always returns
    // the new root rather than parent.
    View root = inflater.inflate(R.layout.main_a2_small, parent, false);
    // Attaching is done by hand, and it requires parent to be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required id is missing, bind throws after the root may already sit inside parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout containing all 23 ids, whether it came from
   * inflate or not.
   */
  @NonNull
  public static MainA2SmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block lets one throw at its end serve every lookup, and each break carries out
    // the id last written. For example, a missing rl_kvd leaves id as R.id.rl_kvd after 21
    // successful lookups, and signature is never searched.
    missingId: {
      // Writing id before the lookup is what lets the code after the block report the right name.
      id = R.id.btn_app_reg;
      Button btnAppReg = ViewBindings.findChildViewById(rootView, id);
      if (btnAppReg == null) {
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

      id = R.id.rl_deli;
      // A match of another view class fails at this typed assignment with ClassCastException, not
      // with the missing-view message.
      RelativeLayout rlDeli = ViewBindings.findChildViewById(rootView, id);
      if (rlDeli == null) {
        break missingId;
      }

      id = R.id.rl_kvd;
      RelativeLayout rlKvd = ViewBindings.findChildViewById(rootView, id);
      if (rlKvd == null) {
        break missingId;
      }

      id = R.id.signature;
      Button signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      // All 23 locals are non-null here. The root itself was never checked, so the LinearLayout
      // cast is its only type check.
      return new MainA2SmallBinding((LinearLayout) rootView, btnAppReg, btnDelivery, btnList,
          btnPickUpProgress, btnPul, btnReport, btnSettings123, btnTable2, btnTakeaway,
          btnUpdateCheck2, btnUpload, changeWaiterButton, exitSystemButton2, jiaohao, kvd3Button,
          mainGuestDownMenupic2, mainGuestSelfHelpBtn2, mainGuestSelfHelpLayout2, newTableButton,
          reconnectServerButton2, rlDeli, rlKvd, signature);
    }
    // getResourceName gives the qualified resource name, so the message identifies which id was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names one view only; a layout missing several must be corrected and rebound to
    // reveal each of them in turn.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
