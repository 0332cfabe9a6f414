/*
 * Wraps an inflated ask_for_tip_dialog layout, exposing two buttons, the llSetPsw container and
 * three text views as final fields alongside the root. Both inflate overloads funnel into bind.
 * bind finds each child by ID in a fixed order and builds the object only after all six are found.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class AskForTipDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout llSetPsw;

  @NonNull
  public final TextView remind0;

  @NonNull
  public final TextView tvPswMsg1;

  @NonNull
  public final TextView tvPswMsg2;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private AskForTipDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnConfirm, @NonNull LinearLayout llSetPsw, @NonNull TextView remind0,
      @NonNull TextView tvPswMsg1, @NonNull TextView tvPswMsg2) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnConfirm = btnConfirm;
    this.llSetPsw = llSetPsw;
    this.remind0 = remind0;
    this.tvPswMsg1 = tvPswMsg1;
    this.tvPswMsg2 = tvPswMsg2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskForTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not tied to
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskForTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout parameters, while attachment is done by
    // hand below.
    View root = inflater.inflate(R.layout.ask_for_tip_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskForTipDialogBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the first missing ID is reported.
    int id;
    // id is set before each lookup, so after a break it names the first child not found; if
    // tv_psw_msg1 and tv_psw_msg2 are both missing, tv_psw_msg1 is the one reported.
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_set_psw;
      LinearLayout llSetPsw = ViewBindings.findChildViewById(rootView, id);
      if (llSetPsw == null) {
        break missingId;
      }

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      id = R.id.tv_psw_msg1;
      TextView tvPswMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPswMsg1 == null) {
        break missingId;
      }

      id = R.id.tv_psw_msg2;
      TextView tvPswMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPswMsg2 == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a LinearLayout passes
      // every ID check and then fails with a ClassCastException.
      return new AskForTipDialogBinding((LinearLayout) rootView, btnAdd, btnConfirm, llSetPsw,
          remind0, tvPswMsg1, tvPswMsg2);
    }
    // getResourceName gives the package:type/entry name, so the message reads like "Missing
    // required view with ID: <package>:id/btn_add".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
