/*
 * Binds the service_charge_dialog_vertical layout, which has the same service-charge views as the
 * horizontal dialog binding plus an OK button, a close image and a nested ShuziJianpanBinding.
 * inflate builds the view tree and calls bind. bind looks up each required child by id in field
 * order and wraps the rl_num view in its own binding before it continues. A missing child ends
 * bind with a NullPointerException that names the id. On success, one instance holds every
 * reference, including the nested binding through which that sub-layout's views are reached.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ServiceChargeDialogVerticalBinding implements ViewBinding {
  /**
   * The root of the inflated tree, exposed through getRoot; every public view field is a
   * descendant found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivClose;

  /**
   * Holds a binding object rather than a view, so callers reach this sub-layout's views through
   * its fields.
   */
  @NonNull
  public final ShuziJianpanBinding rlNum;

  @NonNull
  public final Button serviceChargeClear;

  @NonNull
  public final LinearLayout serviceChargeLeft;

  @NonNull
  public final RadioButton serviceChargeMoney;

  @NonNull
  public final TextView serviceChargeNewTotal;

  @NonNull
  public final TextView serviceChargeNum;

  @NonNull
  public final TextView serviceChargeOldTotal;

  @NonNull
  public final RadioButton serviceChargePercentage;

  @NonNull
  public final RadioGroup serviceChargeRadioGroup2;

  @NonNull
  public final TextView serviceChargeTitle;

  private ServiceChargeDialogVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOk, @NonNull ImageView ivClose, @NonNull ShuziJianpanBinding rlNum,
      @NonNull Button serviceChargeClear, @NonNull LinearLayout serviceChargeLeft,
      @NonNull RadioButton serviceChargeMoney, @NonNull TextView serviceChargeNewTotal,
      @NonNull TextView serviceChargeNum, @NonNull TextView serviceChargeOldTotal,
      @NonNull RadioButton serviceChargePercentage, @NonNull RadioGroup serviceChargeRadioGroup2,
      @NonNull TextView serviceChargeTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivClose = ivClose;
    this.rlNum = rlNum;
    this.serviceChargeClear = serviceChargeClear;
    this.serviceChargeLeft = serviceChargeLeft;
    this.serviceChargeMoney = serviceChargeMoney;
    this.serviceChargeNewTotal = serviceChargeNewTotal;
    this.serviceChargeNum = serviceChargeNum;
    this.serviceChargeOldTotal = serviceChargeOldTotal;
    this.serviceChargePercentage = serviceChargePercentage;
    this.serviceChargeRadioGroup2 = serviceChargeRadioGroup2;
    this.serviceChargeTitle = serviceChargeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceChargeDialogVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, because no parent is supplied and attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceChargeDialogVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned root is the inflated layout itself; attaching,
    // when requested, is done by the check below.
    View root = inflater.inflate(R.layout.service_charge_dialog_vertical, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceChargeDialogVerticalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any check leaves this block with id set to the lookup that failed, and the code
    // after the block reports that id.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_num;
      // Held as a plain View because it is passed to ShuziJianpanBinding.bind rather than used
      // directly; this step checks only that it exists.
      View rlNum = ViewBindings.findChildViewById(rootView, id);
      if (rlNum == null) {
        break missingId;
      }
      // The nested bind runs before service_charge_clear and the later views are checked, so any
      // exception it throws surfaces first and does not go through the missingId path below.
      ShuziJianpanBinding binding_rlNum = ShuziJianpanBinding.bind(rlNum);

      id = R.id.service_charge_clear;
      Button serviceChargeClear = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeClear == null) {
        break missingId;
      }

      id = R.id.service_charge_left;
      LinearLayout serviceChargeLeft = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeLeft == null) {
        break missingId;
      }

      id = R.id.service_charge_money;
      RadioButton serviceChargeMoney = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeMoney == null) {
        break missingId;
      }

      id = R.id.service_charge_new_total;
      TextView serviceChargeNewTotal = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeNewTotal == null) {
        break missingId;
      }

      id = R.id.service_charge_num;
      TextView serviceChargeNum = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeNum == null) {
        break missingId;
      }

      id = R.id.service_charge_old_total;
      TextView serviceChargeOldTotal = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeOldTotal == null) {
        break missingId;
      }

      id = R.id.service_charge_percentage;
      RadioButton serviceChargePercentage = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargePercentage == null) {
        break missingId;
      }

      id = R.id.service_charge_radioGroup2;
      RadioGroup serviceChargeRadioGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeRadioGroup2 == null) {
        break missingId;
      }

      id = R.id.service_charge_title;
      TextView serviceChargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeTitle == null) {
        // For example, if only service_charge_title is missing, the nested binding has already
        // been built and then discarded, and the error names service_charge_title.
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new ServiceChargeDialogVerticalBinding((LinearLayout) rootView, btnOk, ivClose,
          binding_rlNum, serviceChargeClear, serviceChargeLeft, serviceChargeMoney,
          serviceChargeNewTotal, serviceChargeNum, serviceChargeOldTotal, serviceChargePercentage,
          serviceChargeRadioGroup2, serviceChargeTitle);
    }
    // getResourceName gives the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
