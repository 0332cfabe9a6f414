/*
 * Binds the enter_amount_dialog layout to typed view fields. inflate builds the view tree from
 * that layout and hands its root to bind. bind looks up eight required children by id and passes
 * them, with the root cast to LinearLayout, to the private constructor. A binding exists only once
 * every child was found; otherwise bind throws before any object is made. All fields are final and
 * set once, so a binding always refers to the same views.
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

public final class EnterAmountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final LinearLayout llSetPsw;

  @NonNull
  public final TextView remind0;

  @NonNull
  public final TextView tvPswMsg1;

  @NonNull
  public final TextView tvPswMsg2;

  /**
   * Private, so instances come only from bind. Most parameters share a type, so swapping two
   * arguments in that call would compile yet bind the wrong views.
   */
  private EnterAmountDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull Button btnSkip, @NonNull EditText etTel,
      @NonNull LinearLayout llSetPsw, @NonNull TextView remind0, @NonNull TextView tvPswMsg1,
      @NonNull TextView tvPswMsg2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btnSkip = btnSkip;
    this.etTel = etTel;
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
  public static EnterAmountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container. The caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterAmountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand below. Passing parent
    // still lets the inflater build layout params suited to it. When attachToParent is true,
    // parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.enter_amount_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterAmountDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. On that path, id
    // holds the last id tried, which is the missing one.
    missingId: {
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

      id = R.id.btn_skip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.et_tel;
      EditText etTel = ViewBindings.findChildViewById(rootView, id);
      if (etTel == null) {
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

      return new EnterAmountDialogBinding((LinearLayout) rootView, btnCancel, btnOk, btnSkip, etTel,
          llSetPsw, remind0, tvPswMsg1, tvPswMsg2);
    }
    // getResourceName turns the numeric id into its full package:id/name form. So with btn_ok
    // absent, the message ends in id/btn_ok, and later ids such as btn_skip are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
