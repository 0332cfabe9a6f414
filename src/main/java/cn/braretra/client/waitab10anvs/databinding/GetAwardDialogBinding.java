/*
 * Binds the get_award_dialog layout: a button, three EditTexts, three LinearLayouts and two
 * TextViews become typed fields. inflate loads the layout and forwards its root to bind, which
 * looks up each child in order and throws naming the first absent ID. Unlike the other children,
 * llMl is not looked up but taken from the root itself, so llMl and getRoot return the same
 * object.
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

public final class GetAwardDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button b;

  @NonNull
  public final EditText etPsw1;

  @NonNull
  public final EditText etPsw2;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llMl;

  @NonNull
  public final LinearLayout llSetPsw;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView time;

  private GetAwardDialogBinding(@NonNull LinearLayout rootView, @NonNull Button b,
      @NonNull EditText etPsw1, @NonNull EditText etPsw2, @NonNull EditText etTel,
      @NonNull LinearLayout llBg, @NonNull LinearLayout llMl, @NonNull LinearLayout llSetPsw,
      @NonNull TextView remind, @NonNull TextView time) {
    this.rootView = rootView;
    this.b = b;
    this.etPsw1 = etPsw1;
    this.etPsw2 = etPsw2;
    this.etTel = etTel;
    this.llBg = llBg;
    this.llMl = llMl;
    this.llSetPsw = llSetPsw;
    this.remind = remind;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetAwardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetAwardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when asked for, happens through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.get_award_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetAwardDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the throw below, with id naming that view.
    missingId: {
      id = R.id.b;
      Button b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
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

      id = R.id.et_tel;
      EditText etTel = ViewBindings.findChildViewById(rootView, id);
      if (etTel == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      // The root is cast rather than looked up because the child lookup never matches the root
      // view itself. A root that is not a LinearLayout fails here with ClassCastException, before
      // ll_set_psw, remind and time are checked.
      LinearLayout llMl = (LinearLayout) rootView;

      id = R.id.ll_set_psw;
      LinearLayout llSetPsw = ViewBindings.findChildViewById(rootView, id);
      if (llSetPsw == null) {
        break missingId;
      }

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView and llMl are the same reference, passed twice.
      return new GetAwardDialogBinding((LinearLayout) rootView, b, etPsw1, etPsw2, etTel, llBg,
          llMl, llSetPsw, remind, time);
    }
    // If, for example, et_tel is missing, id still holds R.id.et_tel and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
