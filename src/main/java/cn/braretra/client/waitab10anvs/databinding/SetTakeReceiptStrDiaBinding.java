/*
 * Binds the set_take_receipt_str_dia layout to its root LinearLayout, a cancel and a save button,
 * and two text fields. inflate creates the view tree, and bind finds each child by resource ID and
 * then builds the binding through the private constructor. Each public field is final and set
 * once, so a caller reads the same views for the life of the binding.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetTakeReceiptStrDiaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etCh;

  @NonNull
  public final EditText etEn;

  /**
   * Reached only from bind after all four lookups have succeeded, which is what makes the NonNull
   * markings hold.
   */
  private SetTakeReceiptStrDiaBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull EditText etCh, @NonNull EditText etEn) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etCh = etCh;
    this.etEn = etEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetTakeReceiptStrDiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetTakeReceiptStrDiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than to the inflater; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.set_take_receipt_str_dia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetTakeReceiptStrDiaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and is reported by its resource name.
    int id;
    // Checks go btn_cancel, btn_save, et_ch, et_en, so a missing later view is reported only if
    // every earlier one was found.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_ch;
      EditText etCh = ViewBindings.findChildViewById(rootView, id);
      if (etCh == null) {
        break missingId;
      }

      id = R.id.et_en;
      EditText etEn = ViewBindings.findChildViewById(rootView, id);
      if (etEn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new SetTakeReceiptStrDiaBinding((LinearLayout) rootView, btnCancel, btnSave, etCh,
          etEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
