/*
 * Wraps one inflated dialog layout with a LinearLayout root and exposes nine views as final
 * fields. Eight are found by id below the root, and one, llBg, is the root itself. inflate feeds
 * its result to bind, which checks each child in a fixed order and reports the first missing one
 * by resource name. Only a full set reaches the private constructor.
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

/**
 * A view binding for the {@link cn.braretra.client.waitab10anvs.R.layout#regist_dialog_layout} layout.
 * The class has a static {@link #inflate(LayoutInflater)} method to inflate the view, and
 * a {@link #bind(View)} method to bind an existing view.
 */
public final class RegistDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etPsw1;

  @NonNull
  public final EditText etPsw2;

  /**
   * Holds the same object as rootView, because bind assigns the root here instead of searching for
   * it.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llSetPsw;

  @NonNull
  public final TextView tvPswMsg1;

  @NonNull
  public final TextView tvPswMsg2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only from bind, which passes each argument only after checking it is non-null.
   */
  private RegistDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull EditText etPsw1, @NonNull EditText etPsw2,
      @NonNull LinearLayout llBg, @NonNull LinearLayout llSetPsw, @NonNull TextView tvPswMsg1,
      @NonNull TextView tvPswMsg2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etPsw1 = etPsw1;
    this.etPsw2 = etPsw2;
    this.llBg = llBg;
    this.llSetPsw = llSetPsw;
    this.tvPswMsg1 = tvPswMsg1;
    this.tvPswMsg2 = tvPswMsg2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because attaching would return the parent instead of
    // the layout root that bind needs.
    View root = inflater.inflate(R.layout.regist_dialog_layout, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still holding the failed id. For example, a missing et_psw2
    // leaves id at R.id.et_psw2, and ll_set_psw and the three text views are never checked.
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

      id = R.id.et_psw1;
      EditText etPsw1 = ViewBindings.findChildViewById(rootView, id);
      if (etPsw1 == null) {
        break missingId;
      }

      id = R.id.et_psw2;
      EditText etPsw2 = ViewBindings.findChildViewById(rootView, id);
      if (etPsw2 == null) {
        break missingId;
      }

      // The root layout itself is the ll_bg view.
      LinearLayout llBg = (LinearLayout) rootView;

      // ll_bg gets no lookup because findChildViewById searches only below the root. The cast
      // above fails with ClassCastException if the root is not a LinearLayout.
      id = R.id.ll_set_psw;
      LinearLayout llSetPsw = ViewBindings.findChildViewById(rootView, id);
      if (llSetPsw == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and llBg are one reference here, so getRoot() and the llBg field return the same
      // view.
      return new RegistDialogLayoutBinding((LinearLayout) rootView, btnCancel, btnOk, etPsw1,
          etPsw2, llBg, llSetPsw, tvPswMsg1, tvPswMsg2, tvTitle);
    }
    // id holds the lookup that returned null, and getResourceName renders it as a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
