/*
 * Wraps the hold_setting_dialog view tree: a LinearLayout root with btnCancel, btnOk, the CheckBox
 * cbClear and the EditText etHoldMin. Inflation always goes through bind, which looks up the four
 * children in that order and returns a binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first absent id.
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

public final class HoldSettingDialogBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button btnCancel;

  @NonNull public final Button btnOk;

  @NonNull public final CheckBox cbClear;

  /**
   * Holds the EditText itself; bind only locates the view and does not read or check its text.
   */
  @NonNull public final EditText etHoldMin;

  private HoldSettingDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull CheckBox cbClear, @NonNull EditText etHoldMin) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.cbClear = cbClear;
    this.etHoldMin = etHoldMin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hold_setting_dialog, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldSettingDialogBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      // The resource id is spelled btn_Cancel with a capital C, unlike the field name, so a
      // missing view is reported as id/btn_Cancel.
      id = R.id.btn_Cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cb_clear;
      CheckBox cbClear = ViewBindings.findChildViewById(rootView, id);
      if (cbClear == null) {
        break missingId;
      }

      id = R.id.et_hold_min;
      EditText etHoldMin = ViewBindings.findChildViewById(rootView, id);
      if (etHoldMin == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new HoldSettingDialogBinding((LinearLayout) rootView, btnCancel, btnOk, cbClear,
          etHoldMin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
