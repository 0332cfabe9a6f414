/*
 * Binds the set_dsc_code_dialog layout, with the btn_save Button, the cb_dsc and cb_money
 * CheckBoxes and the et_dsc, et_dsc_code and et_money EditTexts, under a LinearLayout root.
 * inflate creates the tree and passes its root to bind, which searches for the six ids in that
 * order. When all are present it returns a new binding; the first absent id instead becomes a
 * NullPointerException with that id's resource name.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetDscCodeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CheckBox cbDsc;

  @NonNull
  public final CheckBox cbMoney;

  @NonNull
  public final EditText etDsc;

  @NonNull
  public final EditText etDscCode;

  @NonNull
  public final EditText etMoney;

  /**
   * Only bind calls this, passing the views in lookup order; nothing here checks for null again.
   */
  private SetDscCodeDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull CheckBox cbDsc, @NonNull CheckBox cbMoney, @NonNull EditText etDsc,
      @NonNull EditText etDscCode, @NonNull EditText etMoney) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cbDsc = cbDsc;
    this.cbMoney = cbMoney;
    this.etDsc = etDsc;
    this.etDscCode = etDscCode;
    this.etMoney = etMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetDscCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetDscCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false; the inflated root stays detached either way
    // until addView runs.
    View root = inflater.inflate(R.layout.set_dsc_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetDscCodeDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view's id is reported below.
    int id;
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cb_dsc;
      CheckBox cbDsc = ViewBindings.findChildViewById(rootView, id);
      if (cbDsc == null) {
        break missingId;
      }

      id = R.id.cb_money;
      CheckBox cbMoney = ViewBindings.findChildViewById(rootView, id);
      if (cbMoney == null) {
        break missingId;
      }

      // Example: if btn_save, cb_dsc and cb_money are found but et_dsc is missing, id is
      // R.id.et_dsc at the break, so et_dsc_code and et_money are never searched.
      id = R.id.et_dsc;
      EditText etDsc = ViewBindings.findChildViewById(rootView, id);
      if (etDsc == null) {
        break missingId;
      }

      id = R.id.et_dsc_code;
      EditText etDscCode = ViewBindings.findChildViewById(rootView, id);
      if (etDscCode == null) {
        break missingId;
      }

      id = R.id.et_money;
      EditText etMoney = ViewBindings.findChildViewById(rootView, id);
      if (etMoney == null) {
        break missingId;
      }

      // No id is checked for the root; it is only cast to LinearLayout, and another type throws
      // ClassCastException here.
      return new SetDscCodeDialogBinding((LinearLayout) rootView, btnSave, cbDsc, cbMoney, etDsc,
          etDscCode, etMoney);
    }
    // Turns the numeric id into a name such as cn.braretra.client.waitab10anvs:id/et_money, so the
    // failure names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
