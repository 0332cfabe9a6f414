/*
 * Gives typed access to a dialog layout whose root is a LinearLayout: nineteen child views located
 * by id, plus llView, which is the root. Both inflate overloads create the tree and route it
 * through bind, the only path to the private constructor. bind tries each id in turn and throws
 * with the name of the first one it cannot find. The fields are final, so after construction the
 * binding always refers to the views located during that one bind call.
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

public final class RemindAfterPayWithQrcodeDialogBinding implements ViewBinding {
  /**
   * Shares its object with llView; bind casts the incoming view to LinearLayout for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view is guaranteed non-null, because a failed lookup makes bind throw before this
   * class is instantiated.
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
  public final ImageView ivReceiptTip;

  @NonNull
  public final LinearLayout llEt;

  @NonNull
  public final LinearLayout llSetPsw;

  /**
   * Holds rootView rather than a looked-up child, so it is identical to what getRoot returns.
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
   * Reachable only through bind; stores the already checked views in field order without further
   * work.
   */
  private RemindAfterPayWithQrcodeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnTok, @NonNull Button close, @NonNull Button confirm,
      @NonNull EditText etPsw1, @NonNull EditText etPsw2, @NonNull EditText etTel,
      @NonNull ImageView ivClean, @NonNull ImageView ivReceiptTip, @NonNull LinearLayout llEt,
      @NonNull LinearLayout llSetPsw, @NonNull LinearLayout llView, @NonNull TextView remind,
      @NonNull TextView remind2, @NonNull TextView time, @NonNull TextView tvCleanTip,
      @NonNull TextView tvPoint, @NonNull TextView tvPswMsg1, @NonNull TextView tvPswMsg2,
      @NonNull TextView tvQrmsg1, @NonNull TextView tvQrmsg2) {
    this.rootView = rootView;
    this.btnTok = btnTok;
    this.close = close;
    this.confirm = confirm;
    this.etPsw1 = etPsw1;
    this.etPsw2 = etPsw2;
    this.etTel = etTel;
    this.ivClean = ivClean;
    this.ivReceiptTip = ivReceiptTip;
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
   * Returns the root captured in bind, the same object exposed as llView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and does not attach, so layout parameters declared on the root in the
   * resource are dropped.
   */
  @NonNull
  public static RemindAfterPayWithQrcodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, since the attach is done here
   * through parent.addView.
   */
  @NonNull
  public static RemindAfterPayWithQrcodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets a non-null parent supply layout parameters for the root,
    // while the attach is left to the step below.
    View root = inflater.inflate(R.layout.remind_after_pay_with_qrcode_dialog, parent, false);
    if (attachToParent) {
      // The view is attached before bind checks its children, so a later exception leaves it
      // inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Verifies all nineteen child ids and the root type, then returns the binding; any failure ends
   * in an exception rather than null.
   */
  @NonNull
  public static RemindAfterPayWithQrcodeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // After a break, id is the one whose lookup returned null; the code after the block is reached
    // only through a break, because the block ends in a return.
    missingId: {
      id = R.id.btn_tok;
      // Searches beneath rootView and returns null when no view has this id; the order of these
      // lookups decides which id an error names.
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

      id = R.id.iv_receipt_tip;
      ImageView ivReceiptTip = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiptTip == null) {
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

      // The cast comes after ten lookups, so a root that is not a LinearLayout throws
      // ClassCastException only when btn_tok through ll_set_psw all exist.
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

      // rootView is cast again here, so llView and rootView end up as the same object.
      return new RemindAfterPayWithQrcodeDialogBinding((LinearLayout) rootView, btnTok, close,
          confirm, etPsw1, etPsw2, etTel, ivClean, ivReceiptTip, llEt, llSetPsw, llView, remind,
          remind2, time, tvCleanTip, tvPoint, tvPswMsg1, tvPswMsg2, tvQrmsg1, tvQrmsg2);
    }
    // Maps the failing id to its full resource name; if tv_point is the first absent view, the
    // message ends in id/tv_point.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here, so the exception surfaces from bind or from whichever inflate overload was
    // called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
