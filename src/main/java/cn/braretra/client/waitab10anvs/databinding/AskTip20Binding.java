/*
 * Wraps a layout with a LinearLayout root that contains two buttons, a nested LinearLayout and
 * three text views, and exposes each as a final typed field. The inflate overloads create the tree
 * and delegate to bind. bind looks each child up once, in field order, and either returns a fully
 * populated instance or throws naming the first absent id. Callers then show getRoot and work
 * through the fields.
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

public final class AskTip20Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout llSetPsw;

  @NonNull
  public final TextView remind0;

  @NonNull
  public final TextView tvPswMsg1;

  @NonNull
  public final TextView tvPswMsg2;

  /**
   * Private, so construction goes only through bind, which has already ensured that none of the
   * six children is null.
   */
  private AskTip20Binding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull LinearLayout llSetPsw, @NonNull TextView remind0,
      @NonNull TextView tvPswMsg1, @NonNull TextView tvPswMsg2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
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
  public static AskTip20Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskTip20Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters for that parent.
    // Attaching, when asked for, happens separately below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.ask_tip20, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskTip20Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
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

      // This LinearLayout is looked up like any other child, so it must be a descendant of the
      // root, not the root itself.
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

      return new AskTip20Binding((LinearLayout) rootView, btnCancel, btnOk, llSetPsw, remind0,
          tvPswMsg1, tvPswMsg2);
    }
    // Example: if every view but tv_psw_msg2 is present, the block falls through to here with id
    // set to that view's id, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
