/*
 * Holds references to the 27 child views of a LinearLayout-rooted dialog layout, so callers use
 * typed final fields instead of looking each view up. inflate creates the view tree and passes it
 * to bind. bind checks the children one by one in a fixed order and stops at the first one
 * missing, throwing an exception that names its id. A holder is built only when every check
 * passes, so no field of an instance is ever null.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Immutable once built: every view field is final and set once, so a caller that rebuilds the
 * layout must bind again to get fresh references.
 */
public final class SignDiaForApplePayBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Ten fields are Button, four ImageView, five LinearLayout, seven TextView and one
   * RelativeLayout; each must exist in the layout under its id with a matching type.
   */
  @NonNull
  public final Button btnInputPrice2;

  @NonNull
  public final Button btnPayCash;

  @NonNull
  public final Button btnPayCashierCh;

  @NonNull
  public final Button btnPayCashierEn;

  @NonNull
  public final Button btnVoid;

  @NonNull
  public final Button clearCh;

  @NonNull
  public final Button clearEn;

  @NonNull
  public final Button close;

  /**
   * Only a reference is kept here; this class does not draw on the image view or read from it.
   */
  @NonNull
  public final ImageView ivCanvas;

  @NonNull
  public final ImageView ivLeftQues;

  @NonNull
  public final ImageView ivLng;

  @NonNull
  public final ImageView ivRightQues;

  @NonNull
  public final LinearLayout llBs1;

  @NonNull
  public final LinearLayout llCashAndVoid;

  @NonNull
  public final LinearLayout llDs;

  @NonNull
  public final LinearLayout llSign;

  @NonNull
  public final LinearLayout llSy;

  @NonNull
  public final TextView model;

  @NonNull
  public final Button ok;

  @NonNull
  public final Button okCh;

  @NonNull
  public final RelativeLayout rlSign;

  @NonNull
  public final TextView signHere;

  @NonNull
  public final TextView tvAgreeAgreement;

  @NonNull
  public final TextView tvITip;

  @NonNull
  public final TextView tvPay2;

  @NonNull
  public final TextView tvPayCashier;

  @NonNull
  public final TextView tvPleaseSignBelow2;

  /**
   * Private, so instances come only from bind. Several neighbouring parameters share a type, so
   * swapping two of them would still compile but bind the wrong views; the order must match the
   * call in bind.
   */
  private SignDiaForApplePayBinding(@NonNull LinearLayout rootView, @NonNull Button btnInputPrice2,
      @NonNull Button btnPayCash, @NonNull Button btnPayCashierCh, @NonNull Button btnPayCashierEn,
      @NonNull Button btnVoid, @NonNull Button clearCh, @NonNull Button clearEn,
      @NonNull Button close, @NonNull ImageView ivCanvas, @NonNull ImageView ivLeftQues,
      @NonNull ImageView ivLng, @NonNull ImageView ivRightQues, @NonNull LinearLayout llBs1,
      @NonNull LinearLayout llCashAndVoid, @NonNull LinearLayout llDs, @NonNull LinearLayout llSign,
      @NonNull LinearLayout llSy, @NonNull TextView model, @NonNull Button ok, @NonNull Button okCh,
      @NonNull RelativeLayout rlSign, @NonNull TextView signHere,
      @NonNull TextView tvAgreeAgreement, @NonNull TextView tvITip, @NonNull TextView tvPay2,
      @NonNull TextView tvPayCashier, @NonNull TextView tvPleaseSignBelow2) {
    this.rootView = rootView;
    this.btnInputPrice2 = btnInputPrice2;
    this.btnPayCash = btnPayCash;
    this.btnPayCashierCh = btnPayCashierCh;
    this.btnPayCashierEn = btnPayCashierEn;
    this.btnVoid = btnVoid;
    this.clearCh = clearCh;
    this.clearEn = clearEn;
    this.close = close;
    this.ivCanvas = ivCanvas;
    this.ivLeftQues = ivLeftQues;
    this.ivLng = ivLng;
    this.ivRightQues = ivRightQues;
    this.llBs1 = llBs1;
    this.llCashAndVoid = llCashAndVoid;
    this.llDs = llDs;
    this.llSign = llSign;
    this.llSy = llSy;
    this.model = model;
    this.ok = ok;
    this.okCh = okCh;
    this.rlSign = rlSign;
    this.signHere = signHere;
    this.tvAgreeAgreement = tvAgreeAgreement;
    this.tvITip = tvITip;
    this.tvPay2 = tvPay2;
    this.tvPayCashier = tvPayCashier;
    this.tvPleaseSignBelow2 = tvPleaseSignBelow2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignDiaForApplePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignDiaForApplePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent only shapes the root's layout
    // params here.
    View root = inflater.inflate(R.layout.sign_dia_for_apple_pay, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignDiaForApplePayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step assigns id before searching, so the label's exit leaves id holding the id that
    // was not found. Checks run in this order and stop at the first failure. For example, if
    // btn_pay_cash is absent, the error names it and the remaining 25 ids are not checked.
    missingId: {
      id = R.id.btn_input_price2;
      // The lookup is generic, so the found view is cast to the declared type. A view with this id
      // but of another class throws ClassCastException instead of breaking out of the block.
      Button btnInputPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (btnInputPrice2 == null) {
        break missingId;
      }

      id = R.id.btn_pay_cash;
      Button btnPayCash = ViewBindings.findChildViewById(rootView, id);
      if (btnPayCash == null) {
        break missingId;
      }

      id = R.id.btn_pay_cashier_ch;
      Button btnPayCashierCh = ViewBindings.findChildViewById(rootView, id);
      if (btnPayCashierCh == null) {
        break missingId;
      }

      id = R.id.btn_pay_cashier_en;
      Button btnPayCashierEn = ViewBindings.findChildViewById(rootView, id);
      if (btnPayCashierEn == null) {
        break missingId;
      }

      id = R.id.btn_void;
      Button btnVoid = ViewBindings.findChildViewById(rootView, id);
      if (btnVoid == null) {
        break missingId;
      }

      id = R.id.clear_ch;
      Button clearCh = ViewBindings.findChildViewById(rootView, id);
      if (clearCh == null) {
        break missingId;
      }

      id = R.id.clear_en;
      Button clearEn = ViewBindings.findChildViewById(rootView, id);
      if (clearEn == null) {
        break missingId;
      }

      // From here the scan reaches close and the image views. A missing one stops the scan before
      // any container or text view is checked.
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_canvas;
      ImageView ivCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvas == null) {
        break missingId;
      }

      id = R.id.iv_left_ques;
      ImageView ivLeftQues = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftQues == null) {
        break missingId;
      }

      id = R.id.iv_lng;
      ImageView ivLng = ViewBindings.findChildViewById(rootView, id);
      if (ivLng == null) {
        break missingId;
      }

      id = R.id.iv_right_ques;
      ImageView ivRightQues = ViewBindings.findChildViewById(rootView, id);
      if (ivRightQues == null) {
        break missingId;
      }

      // The five LinearLayout containers are checked next, and they are typed as LinearLayout, not
      // as a general ViewGroup.
      id = R.id.ll_bs1;
      LinearLayout llBs1 = ViewBindings.findChildViewById(rootView, id);
      if (llBs1 == null) {
        break missingId;
      }

      id = R.id.ll_cash_and_void;
      LinearLayout llCashAndVoid = ViewBindings.findChildViewById(rootView, id);
      if (llCashAndVoid == null) {
        break missingId;
      }

      id = R.id.ll_ds;
      LinearLayout llDs = ViewBindings.findChildViewById(rootView, id);
      if (llDs == null) {
        break missingId;
      }

      id = R.id.ll_sign;
      LinearLayout llSign = ViewBindings.findChildViewById(rootView, id);
      if (llSign == null) {
        break missingId;
      }

      id = R.id.ll_sy;
      LinearLayout llSy = ViewBindings.findChildViewById(rootView, id);
      if (llSy == null) {
        break missingId;
      }

      // model is declared as a TextView, so the view under this id must be a TextView or a
      // subclass of it.
      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.ok_ch;
      Button okCh = ViewBindings.findChildViewById(rootView, id);
      if (okCh == null) {
        break missingId;
      }

      // This is the only RelativeLayout in the binding. Changing its tag in the layout to another
      // container type breaks this assignment.
      id = R.id.rl_sign;
      RelativeLayout rlSign = ViewBindings.findChildViewById(rootView, id);
      if (rlSign == null) {
        break missingId;
      }

      id = R.id.sign_here;
      TextView signHere = ViewBindings.findChildViewById(rootView, id);
      if (signHere == null) {
        break missingId;
      }

      id = R.id.tv_agree_agreement;
      TextView tvAgreeAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeAgreement == null) {
        break missingId;
      }

      id = R.id.tv_i_tip;
      TextView tvITip = ViewBindings.findChildViewById(rootView, id);
      if (tvITip == null) {
        break missingId;
      }

      id = R.id.tv_pay_2;
      TextView tvPay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPay2 == null) {
        break missingId;
      }

      id = R.id.tv_pay_cashier;
      TextView tvPayCashier = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCashier == null) {
        break missingId;
      }

      // Last check. Only when it passes does control reach the constructor call below.
      id = R.id.tv_please_sign_below2;
      TextView tvPleaseSignBelow2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseSignBelow2 == null) {
        break missingId;
      }

      // The root cast happens after every child is found. A root that is not a LinearLayout throws
      // ClassCastException here, not the missing-view error.
      return new SignDiaForApplePayBinding((LinearLayout) rootView, btnInputPrice2, btnPayCash,
          btnPayCashierCh, btnPayCashierEn, btnVoid, clearCh, clearEn, close, ivCanvas, ivLeftQues,
          ivLng, ivRightQues, llBs1, llCashAndVoid, llDs, llSign, llSy, model, ok, okCh, rlSign,
          signHere, tvAgreeAgreement, tvITip, tvPay2, tvPayCashier, tvPleaseSignBelow2);
    }
    // Only reached by a break. getResourceName gives the full resource name of the missing id for
    // the message, and throws if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
