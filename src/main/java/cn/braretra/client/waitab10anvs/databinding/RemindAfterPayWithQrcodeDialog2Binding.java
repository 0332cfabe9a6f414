/*
 * Wraps an inflated dialog layout rooted in a LinearLayout and exposes nineteen typed views.
 * Eighteen of them are found by id beneath the root, and the nineteenth, llView, is the root
 * itself. inflate builds the view tree and passes it to bind, which runs the lookups in a fixed
 * order. When all succeed, bind builds the binding through the private constructor; otherwise it
 * throws with the name of the first absent id. Every field is final and assigned once, so the
 * binding keeps the views that existed when bind ran.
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

public final class RemindAfterPayWithQrcodeDialog2Binding implements ViewBinding {
  /**
   * The same object as llView; both come from casting the view passed to bind, and getRoot hands
   * out this one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * None of the public views can be null, since bind throws before constructing the binding
   * whenever a lookup fails.
   */
  @NonNull
  public final Button btnTok;

  @NonNull
  public final Button close;

  @NonNull
  public final Button confirm;

  @NonNull
  public final EditText etPsw1;

  @NonNull
  public final EditText etPsw2;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final LinearLayout llEt;

  @NonNull
  public final LinearLayout llSetPsw;

  /**
   * Not looked up by id: bind fills it with rootView itself, so it and getRoot always return the
   * same view.
   */
  @NonNull
  public final LinearLayout llView;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView remind2;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvCleanTip;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvPswMsg1;

  @NonNull
  public final TextView tvPswMsg2;

  @NonNull
  public final TextView tvQrmsg1;

  @NonNull
  public final TextView tvQrmsg2;

  /**
   * Called only from bind with views already checked; it just stores them in field order.
   */
  private RemindAfterPayWithQrcodeDialog2Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnTok, @NonNull Button close, @NonNull Button confirm,
      @NonNull EditText etPsw1, @NonNull EditText etPsw2, @NonNull EditText etTel,
      @NonNull ImageView ivClean, @NonNull LinearLayout llEt, @NonNull LinearLayout llSetPsw,
      @NonNull LinearLayout llView, @NonNull TextView remind, @NonNull TextView remind2,
      @NonNull TextView time, @NonNull TextView tvCleanTip, @NonNull TextView tvPoint,
      @NonNull TextView tvPswMsg1, @NonNull TextView tvPswMsg2, @NonNull TextView tvQrmsg1,
      @NonNull TextView tvQrmsg2) {
    this.rootView = rootView;
    this.btnTok = btnTok;
    this.close = close;
    this.confirm = confirm;
    this.etPsw1 = etPsw1;
    this.etPsw2 = etPsw2;
    this.etTel = etTel;
    this.ivClean = ivClean;
    this.llEt = llEt;
    this.llSetPsw = llSetPsw;
    this.llView = llView;
    this.remind = remind;
    this.remind2 = remind2;
    this.time = time;
    this.tvCleanTip = tvCleanTip;
    this.tvPoint = tvPoint;
    this.tvPswMsg1 = tvPswMsg1;
    this.tvPswMsg2 = tvPswMsg2;
    this.tvQrmsg1 = tvQrmsg1;
    this.tvQrmsg2 = tvQrmsg2;
  }

  /**
   * Returns the root LinearLayout, which is also available as llView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's own layout parameters from the resource are not
   * applied and nothing is attached.
   */
  @NonNull
  public static RemindAfterPayWithQrcodeDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because this method calls parent.addView
   * itself rather than asking the inflater to attach.
   */
  @NonNull
  public static RemindAfterPayWithQrcodeDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent, when given, only supplies layout parameters
    // for the root.
    View root = inflater.inflate(R.layout.remind_after_pay_with_qrcode_dialog2, parent, false);
    if (attachToParent) {
      // Attaching happens before binding, so if bind then throws, parent still holds the new view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks every required child and returns a complete binding or throws; it never returns a
   * partial binding or null.
   */
  @NonNull
  public static RemindAfterPayWithQrcodeDialog2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each break leaves id set to the lookup that just failed, and that is the id the error
    // message names after the block.
    missingId: {
      id = R.id.btn_tok;
      // Yields null when no view below rootView has this id; since ids are tried in this order, an
      // absent btn_tok is reported even if later views are also absent.
      Button btnTok = ViewBindings.findChildViewById(rootView, id);
      if (btnTok == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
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

      id = R.id.iv_clean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.ll_et;
      LinearLayout llEt = ViewBindings.findChildViewById(rootView, id);
      if (llEt == null) {
        break missingId;
      }

      id = R.id.ll_set_psw;
      LinearLayout llSetPsw = ViewBindings.findChildViewById(rootView, id);
      if (llSetPsw == null) {
        break missingId;
      }

      // This cast runs after the first nine lookups, so a root of another type throws
      // ClassCastException only if btn_tok through ll_set_psw were all found; a missing one among
      // them is reported first.
      LinearLayout llView = (LinearLayout) rootView;

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.remind2;
      TextView remind2 = ViewBindings.findChildViewById(rootView, id);
      if (remind2 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_clean_tip;
      TextView tvCleanTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanTip == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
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

      id = R.id.tv_qrmsg1;
      TextView tvQrmsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvQrmsg1 == null) {
        break missingId;
      }

      id = R.id.tv_qrmsg2;
      TextView tvQrmsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvQrmsg2 == null) {
        break missingId;
      }

      return new RemindAfterPayWithQrcodeDialog2Binding((LinearLayout) rootView, btnTok, close,
          confirm, etPsw1, etPsw2, etTel, ivClean, llEt, llSetPsw, llView, remind, remind2, time,
          tvCleanTip, tvPoint, tvPswMsg1, tvPswMsg2, tvQrmsg1, tvQrmsg2);
    }
    // Converts the failing id to its full resource name; a missing tv_qrmsg2, with all earlier
    // views present, gives a message ending in id/tv_qrmsg2.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches it, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
