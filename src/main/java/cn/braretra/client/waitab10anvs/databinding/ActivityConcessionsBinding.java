/*
 * Gives typed access to the views of the activity_concessions layout: a root LinearLayout plus
 * nine child views held in public final fields. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or pass an already inflated view straight to
 * bind. bind looks up every child by id before it builds the object, so a returned binding always
 * has all nine fields set. The first view that cannot be found stops the lookups and raises a
 * NullPointerException that names its id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ActivityConcessionsBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same view that was passed to bind, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivEwm;

  @NonNull
  public final ImageView ivShow;

  @NonNull
  public final LinearLayout llSt;

  @NonNull
  public final TextView tvSt;

  /**
   * Private, so bind is the only way to get an instance; it only stores the references it is
   * given.
   */
  private ActivityConcessionsBinding(@NonNull LinearLayout rootView, @NonNull Button btnCreate,
      @NonNull Button btnSubmit, @NonNull EditText etCode, @NonNull EditText etMsg,
      @NonNull ImageView ivDown, @NonNull ImageView ivEwm, @NonNull ImageView ivShow,
      @NonNull LinearLayout llSt, @NonNull TextView tvSt) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnSubmit = btnSubmit;
    this.etCode = etCode;
    this.etMsg = etMsg;
    this.ivDown = ivDown;
    this.ivEwm = ivEwm;
    this.ivShow = ivShow;
    this.llSt = llSt;
    this.tvSt = tvSt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConcessionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConcessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so parent is used here only for layout
    // parameters; attaching is done on the next lines, and bind then sees the same root in both
    // cases.
    View root = inflater.inflate(R.layout.activity_concessions, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException, so a
      // parent must be given whenever attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConcessionsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup skip the constructor and go to the error path; id
    // is set before each lookup, so after a break it still holds the id of the view that was
    // missing.
    missingId: {
      id = R.id.btn_create;
      Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_msg;
      EditText etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_ewm;
      ImageView ivEwm = ViewBindings.findChildViewById(rootView, id);
      if (ivEwm == null) {
        break missingId;
      }

      id = R.id.iv_show;
      ImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.ll_st;
      LinearLayout llSt = ViewBindings.findChildViewById(rootView, id);
      if (llSt == null) {
        break missingId;
      }

      id = R.id.tv_st;
      TextView tvSt = ViewBindings.findChildViewById(rootView, id);
      if (tvSt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityConcessionsBinding((LinearLayout) rootView, btnCreate, btnSubmit, etCode,
          etMsg, ivDown, ivEwm, ivShow, llSt, tvSt);
    }
    // Example: if btn_create through et_msg resolve but iv_down does not, id is R.id.iv_down here
    // and the message ends with a resource name of the form package:id/iv_down; iv_ewm and the
    // views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
