/*
 * Gives typed access to the views of the set_youphone_dialog layout. Unlike the two set_youpay
 * bindings, every num key and both ok views are Buttons, done_tr is an extra TableRow, and there
 * is no EditText. Control runs from inflate to bind, which finds each required child by id and
 * stops at the first absent one. When none is absent, bind passes them all to the private
 * constructor.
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

public final class SetYouphoneDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to llBg.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow bkTr;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnOkCh;

  @NonNull
  public final Button close;

  @NonNull
  public final TableRow doneTr;

  @NonNull
  public final TextView etTip;

  @NonNull
  public final ImageView ivDel;

  /**
   * Assigned from the root view in bind, with no id lookup.
   */
  @NonNull
  public final LinearLayout llBg;

  /**
   * num0 through num9 and num00 are typed Button here. A layout that makes them another View
   * subclass fails at the generic lookup's assignment with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final Button num0;

  @NonNull
  public final Button num00;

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
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has found its view.
   */
  private SetYouphoneDialogBinding(@NonNull LinearLayout rootView, @NonNull TableRow bkTr,
      @NonNull Button btnOk, @NonNull Button btnOkCh, @NonNull Button close,
      @NonNull TableRow doneTr, @NonNull TextView etTip, @NonNull ImageView ivDel,
      @NonNull LinearLayout llBg, @NonNull Button num0, @NonNull Button num00, @NonNull Button num1,
      @NonNull Button num2, @NonNull Button num3, @NonNull Button num4, @NonNull Button num5,
      @NonNull Button num6, @NonNull Button num7, @NonNull Button num8, @NonNull Button num9,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bkTr = bkTr;
    this.btnOk = btnOk;
    this.btnOkCh = btnOkCh;
    this.close = close;
    this.doneTr = doneTr;
    this.etTip = etTip;
    this.ivDel = ivDel;
    this.llBg = llBg;
    this.num0 = num0;
    this.num00 = num00;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.num6 = num6;
    this.num7 = num7;
    this.num8 = num8;
    this.num9 = num9;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and no attaching.
   */
  @NonNull
  public static SetYouphoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetYouphoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as the inflated root. A non-null parent still shapes
    // its layout params, and attaching happens only through addView below.
    View root = inflater.inflate(R.layout.set_youphone_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up nineteen ids under rootView in the fixed order below; the first one with no matching
   * view ends the lookups and is the one reported.
   */
  @NonNull
  public static SetYouphoneDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    // If done_tr is absent, bk_tr, btn_ok, btn_ok_ch and close are found, the break leaves id at
    // R.id.done_tr, and et_tip onward is never looked up.
    missingId: {
      id = R.id.bk_tr;
      TableRow bkTr = ViewBindings.findChildViewById(rootView, id);
      if (bkTr == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_ok_ch;
      Button btnOkCh = ViewBindings.findChildViewById(rootView, id);
      if (btnOkCh == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.done_tr;
      TableRow doneTr = ViewBindings.findChildViewById(rootView, id);
      if (doneTr == null) {
        break missingId;
      }

      id = R.id.et_tip;
      TextView etTip = ViewBindings.findChildViewById(rootView, id);
      if (etTip == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after the
      // first seven lookups have passed.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.num0;
      Button num0 = ViewBindings.findChildViewById(rootView, id);
      if (num0 == null) {
        break missingId;
      }

      id = R.id.num00;
      Button num00 = ViewBindings.findChildViewById(rootView, id);
      if (num00 == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SetYouphoneDialogBinding((LinearLayout) rootView, bkTr, btnOk, btnOkCh, close,
          doneTr, etTip, ivDel, llBg, num0, num00, num1, num2, num3, num4, num5, num6, num7, num8,
          num9, tvTitle);
    }
    // Only a break gets here. id names the view that was absent, resolved to a qualified name such
    // as one ending in id/done_tr.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries that name, so the failing id is visible in the stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
