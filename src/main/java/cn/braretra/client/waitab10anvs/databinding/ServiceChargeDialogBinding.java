/*
 * Binds the service_charge_dialog layout: a clear button, a LinearLayout, two radio buttons with
 * their RadioGroup, and four text views. The views are exposed as final fields for callers to read
 * and update. inflate creates the view tree and delegates to bind, and bind can also be used alone
 * on a tree inflated elsewhere. Every child is required, and bind checks them in field order. The
 * first one missing stops the process with a NullPointerException that names its id, so no partly
 * filled binding is ever built.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ServiceChargeDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; the other fields are its descendants, found by id.
   */
  @NonNull
  private final LinearLayout rootView;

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

  private ServiceChargeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button serviceChargeClear, @NonNull LinearLayout serviceChargeLeft,
      @NonNull RadioButton serviceChargeMoney, @NonNull TextView serviceChargeNewTotal,
      @NonNull TextView serviceChargeNum, @NonNull TextView serviceChargeOldTotal,
      @NonNull RadioButton serviceChargePercentage, @NonNull RadioGroup serviceChargeRadioGroup2,
      @NonNull TextView serviceChargeTitle) {
    this.rootView = rootView;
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
  public static ServiceChargeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a standalone view, such as dialog content, that is not yet placed in
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceChargeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that bind runs on the new root itself; the optional attach
    // happens afterwards.
    View root = inflater.inflate(R.layout.service_charge_dialog, parent, false);
    // parent may be null only when attachToParent is false, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceChargeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup jumps past the return statement to the code after this block, which
    // reads the id left behind by the last assignment.
    missingId: {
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
        // For example, if the first eight views are present and only service_charge_title is
        // missing, id holds R.id.service_charge_title when the break runs, and the error names
        // that view.
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast fails with ClassCastException if the
      // inflated root is not a LinearLayout.
      return new ServiceChargeDialogBinding((LinearLayout) rootView, serviceChargeClear,
          serviceChargeLeft, serviceChargeMoney, serviceChargeNewTotal, serviceChargeNum,
          serviceChargeOldTotal, serviceChargePercentage, serviceChargeRadioGroup2,
          serviceChargeTitle);
    }
    // Resolves the integer id to its resource name in the package:type/entry form, so the failure
    // points to the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
