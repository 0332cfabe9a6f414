/*
 * Wraps the cookie_dialog layout in typed fields: a LinearLayout root, two Buttons, one EditText
 * and three TextViews. inflate builds the view tree and calls bind. bind can also be called
 * directly on a root inflated elsewhere. bind finds all six children by id, in the order the
 * fields are declared, and only then constructs the binding. A missing id ends the lookup at once
 * with a NullPointerException naming it.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class CookieDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * Bound from the id etNum, which is written in camelCase in the layout, unlike the snake_case
   * ids around it. A rename in the XML must keep the lookup in bind matching.
   */
  @NonNull
  public final EditText etNum;

  @NonNull
  public final TextView remind0;

  @NonNull
  public final TextView remind2;

  @NonNull
  public final TextView remind3;

  /**
   * Private, so bind is the only place that can create a binding, and it does so only when all six
   * views are present.
   */
  private CookieDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull EditText etNum, @NonNull TextView remind0,
      @NonNull TextView remind2, @NonNull TextView remind3) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etNum = etNum;
    this.remind0 = remind0;
    this.remind2 = remind2;
    this.remind3 = remind3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CookieDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CookieDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false for attachToRoot: inflate would otherwise hand back the parent, and bind would
    // look up children from the parent instead of from this layout's root.
    View root = inflater.inflate(R.layout.cookie_dialog, parent, false);
    if (attachToParent) {
      // The caller's request to attach is honoured here, after inflation. It needs a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CookieDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Breaking out with id still set lets a single throw site below report whichever of the six
    // lookups failed first.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.etNum;
      EditText etNum = ViewBindings.findChildViewById(rootView, id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      // The ids bound are remind0, remind2 and remind3, and each one is required.
      id = R.id.remind2;
      TextView remind2 = ViewBindings.findChildViewById(rootView, id);
      if (remind2 == null) {
        break missingId;
      }

      id = R.id.remind3;
      TextView remind3 = ViewBindings.findChildViewById(rootView, id);
      if (remind3 == null) {
        break missingId;
      }

      return new CookieDialogBinding((LinearLayout) rootView, btnCancel, btnOk, etNum, remind0,
          remind2, remind3);
    }
    // Maps the failing id to its resource name. For example, if etNum is absent, the message ends
    // in id/etNum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
