/*
 * Binds the views of the R.layout.set_tip_dialog layout into one holder of typed, non-null
 * references. Callers can build the tree through either inflate method, which then calls bind, or
 * they can pass a tree that is already inflated straight to bind. bind looks up each required
 * child by ID in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that ID. The private constructor runs only after every lookup
 * succeeds. The root must be a LinearLayout, and it is exposed both through getRoot and through
 * the llBg field.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Every field is final and set once in the constructor, so an instance keeps referring to the same
 * view objects for as long as it exists.
 */
public final class SetTipDialogBinding implements ViewBinding {
  /**
   * This is the same object as llBg, since bind passes the root, cast to LinearLayout, for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow bkTr;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button close;

  @NonNull
  public final LinearLayout enterTotalLl;

  @NonNull
  public final TextView etTip;

  @NonNull
  public final TextView etTip2;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivDel2;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llPs;

  @NonNull
  public final LinearLayout llTip;

  /**
   * The fields num0 to num9 and numBackspace are each found by a separate lookup in bind. Adding
   * or removing a view here needs a matching field, constructor parameter, lookup and constructor
   * argument, all kept in the same order.
   */
  @NonNull
  public final Button num0;

  @NonNull
  public final Button num1;

  @NonNull
  public final Button num2;

  @NonNull
  public final Button num3;

  @NonNull
  public final Button num4;

  @NonNull
  public final Button num5;

  @NonNull
  public final Button num6;

  @NonNull
  public final Button num7;

  @NonNull
  public final Button num8;

  @NonNull
  public final Button num9;

  @NonNull
  public final Button numBackspace;

  @NonNull
  public final Button tip15;

  @NonNull
  public final Button tip18;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final Button tip20;

  @NonNull
  public final TextView tipsAllprice;

  @NonNull
  public final Button tipsNoTip;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The parameter order must match the argument list of the single call in
   * bind.
   */
  private SetTipDialogBinding(@NonNull LinearLayout rootView, @NonNull TableRow bkTr,
      @NonNull Button btnOk, @NonNull Button close, @NonNull LinearLayout enterTotalLl,
      @NonNull TextView etTip, @NonNull TextView etTip2, @NonNull ImageView ivDel,
      @NonNull ImageView ivDel2, @NonNull LinearLayout llBg, @NonNull LinearLayout llPs,
      @NonNull LinearLayout llTip, @NonNull Button num0, @NonNull Button num1, @NonNull Button num2,
      @NonNull Button num3, @NonNull Button num4, @NonNull Button num5, @NonNull Button num6,
      @NonNull Button num7, @NonNull Button num8, @NonNull Button num9,
      @NonNull Button numBackspace, @NonNull Button tip15, @NonNull Button tip18,
      @NonNull TextView tip2, @NonNull Button tip20, @NonNull TextView tipsAllprice,
      @NonNull Button tipsNoTip) {
    this.rootView = rootView;
    this.bkTr = bkTr;
    this.btnOk = btnOk;
    this.close = close;
    this.enterTotalLl = enterTotalLl;
    this.etTip = etTip;
    this.etTip2 = etTip2;
    this.ivDel = ivDel;
    this.ivDel2 = ivDel2;
    this.llBg = llBg;
    this.llPs = llPs;
    this.llTip = llTip;
    this.num0 = num0;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.num6 = num6;
    this.num7 = num7;
    this.num8 = num8;
    this.num9 = num9;
    this.numBackspace = numBackspace;
    this.tip15 = tip15;
    this.tip18 = tip18;
    this.tip2 = tip2;
    this.tip20 = tip20;
    this.tipsAllprice = tipsAllprice;
    this.tipsNoTip = tipsNoTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the layout params of the root element and attaches
   * nothing, so the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static SetTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from the parent, while the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.set_tip_dialog, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetTipDialogBinding bind(@NonNull View rootView) {
    // This holds the ID of the lookup in progress, so that after a break the code below the block
    // knows which view was missing.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor call. The
    // block otherwise ends only in the return, so reaching the code after it always means a view
    // was missing.
    missingId: {
      id = R.id.bk_tr;
      // findChildViewById searches below rootView and returns null when no view has this ID, which
      // is what triggers the break.
      TableRow bkTr = ViewBindings.findChildViewById(rootView, id);
      if (bkTr == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.enter_total_ll;
      LinearLayout enterTotalLl = ViewBindings.findChildViewById(rootView, id);
      if (enterTotalLl == null) {
        break missingId;
      }

      id = R.id.et_tip;
      TextView etTip = ViewBindings.findChildViewById(rootView, id);
      if (etTip == null) {
        break missingId;
      }

      id = R.id.et_tip2;
      TextView etTip2 = ViewBindings.findChildViewById(rootView, id);
      if (etTip2 == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_del2;
      ImageView ivDel2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDel2 == null) {
        break missingId;
      }

      // llBg is taken from the root itself rather than looked up. The cast throws
      // ClassCastException if the root is not a LinearLayout, and it runs only after the first
      // eight lookups, so a missing bk_tr, for example, is reported before a wrong root type.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.ll_ps;
      LinearLayout llPs = ViewBindings.findChildViewById(rootView, id);
      if (llPs == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.num0;
      Button num0 = ViewBindings.findChildViewById(rootView, id);
      if (num0 == null) {
        break missingId;
      }

      id = R.id.num1;
      Button num1 = ViewBindings.findChildViewById(rootView, id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num2;
      Button num2 = ViewBindings.findChildViewById(rootView, id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num3;
      Button num3 = ViewBindings.findChildViewById(rootView, id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.num4;
      Button num4 = ViewBindings.findChildViewById(rootView, id);
      if (num4 == null) {
        break missingId;
      }

      id = R.id.num5;
      Button num5 = ViewBindings.findChildViewById(rootView, id);
      if (num5 == null) {
        break missingId;
      }

      id = R.id.num6;
      Button num6 = ViewBindings.findChildViewById(rootView, id);
      if (num6 == null) {
        break missingId;
      }

      id = R.id.num7;
      Button num7 = ViewBindings.findChildViewById(rootView, id);
      if (num7 == null) {
        break missingId;
      }

      id = R.id.num8;
      Button num8 = ViewBindings.findChildViewById(rootView, id);
      if (num8 == null) {
        break missingId;
      }

      id = R.id.num9;
      Button num9 = ViewBindings.findChildViewById(rootView, id);
      if (num9 == null) {
        break missingId;
      }

      id = R.id.num_backspace;
      Button numBackspace = ViewBindings.findChildViewById(rootView, id);
      if (numBackspace == null) {
        break missingId;
      }

      id = R.id.tip_15;
      Button tip15 = ViewBindings.findChildViewById(rootView, id);
      if (tip15 == null) {
        break missingId;
      }

      id = R.id.tip_18;
      Button tip18 = ViewBindings.findChildViewById(rootView, id);
      if (tip18 == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.tip_20;
      Button tip20 = ViewBindings.findChildViewById(rootView, id);
      if (tip20 == null) {
        break missingId;
      }

      id = R.id.tips_allprice;
      TextView tipsAllprice = ViewBindings.findChildViewById(rootView, id);
      if (tipsAllprice == null) {
        break missingId;
      }

      id = R.id.tips_no_tip;
      Button tipsNoTip = ViewBindings.findChildViewById(rootView, id);
      if (tipsNoTip == null) {
        break missingId;
      }

      // This is reached only when all 27 lookups succeeded.
      return new SetTipDialogBinding((LinearLayout) rootView, bkTr, btnOk, close, enterTotalLl,
          etTip, etTip2, ivDel, ivDel2, llBg, llPs, llTip, num0, num1, num2, num3, num4, num5,
          num6, num7, num8, num9, numBackspace, tip15, tip18, tip2, tip20, tipsAllprice, tipsNoTip);
    }
    // Example: if the layout lacks et_tip2, id still holds R.id.et_tip2 at the break, so
    // getResourceName yields a name ending in id/et_tip2 and the message carries it. Only the
    // first missing view in check order is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
