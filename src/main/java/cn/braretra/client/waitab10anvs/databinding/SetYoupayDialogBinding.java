/*
 * Gives typed access to the views of the set_youpay_dialog layout. It follows the same
 * inflate-then-bind path as SetYoupayDialog2Binding, but without the check_list and ll_list views.
 * inflate produces the tree and delegates to bind, which resolves each required child by id in a
 * fixed order. The binding is built only when all of them are present, and an instance keeps final
 * view references and nothing else.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetYoupayDialogBinding implements ViewBinding {
  /**
   * What getRoot returns; bind passes the same cast root here and as llBg.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow bkTr;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final Button close;

  @NonNull
  public final EditText etScan;

  @NonNull
  public final TextView etTip;

  @NonNull
  public final ImageView ivDel;

  /**
   * Taken from the root itself rather than found by id, so it can never be the view reported as
   * missing.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView num0;

  @NonNull
  public final TextView num00;

  @NonNull
  public final TextView num1;

  @NonNull
  public final TextView num2;

  @NonNull
  public final TextView num3;

  @NonNull
  public final TextView num4;

  @NonNull
  public final TextView num5;

  @NonNull
  public final TextView num6;

  @NonNull
  public final TextView num7;

  @NonNull
  public final TextView num8;

  @NonNull
  public final TextView num9;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only once every
   * lookup has returned a view.
   */
  private SetYoupayDialogBinding(@NonNull LinearLayout rootView, @NonNull TableRow bkTr,
      @NonNull TextView btnOk, @NonNull Button close, @NonNull EditText etScan,
      @NonNull TextView etTip, @NonNull ImageView ivDel, @NonNull LinearLayout llBg,
      @NonNull TextView num0, @NonNull TextView num00, @NonNull TextView num1,
      @NonNull TextView num2, @NonNull TextView num3, @NonNull TextView num4,
      @NonNull TextView num5, @NonNull TextView num6, @NonNull TextView num7,
      @NonNull TextView num8, @NonNull TextView num9, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bkTr = bkTr;
    this.btnOk = btnOk;
    this.close = close;
    this.etScan = etScan;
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
   * Shortcut for inflating without a parent: the root is left detached and gets no layout params
   * from a container.
   */
  @NonNull
  public static SetYoupayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetYoupayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the new root, not parent. A
    // given parent still supplies layout params, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.set_youpay_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first required id that has no view under rootView. Since the lookups stop there,
   * the reported id depends on this order; for example, a tree lacking both close and num5 reports
   * close.
   */
  @NonNull
  public static SetYoupayDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.bk_tr;
      TableRow bkTr = ViewBindings.findChildViewById(rootView, id);
      if (bkTr == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_scan;
      EditText etScan = ViewBindings.findChildViewById(rootView, id);
      if (etScan == null) {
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

      // Unchecked cast: a root of another type throws ClassCastException at this point, after
      // bk_tr through iv_del have been found.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.num0;
      TextView num0 = ViewBindings.findChildViewById(rootView, id);
      if (num0 == null) {
        break missingId;
      }

      id = R.id.num00;
      TextView num00 = ViewBindings.findChildViewById(rootView, id);
      if (num00 == null) {
        break missingId;
      }

      id = R.id.num1;
      TextView num1 = ViewBindings.findChildViewById(rootView, id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num2;
      TextView num2 = ViewBindings.findChildViewById(rootView, id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num3;
      TextView num3 = ViewBindings.findChildViewById(rootView, id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.num4;
      TextView num4 = ViewBindings.findChildViewById(rootView, id);
      if (num4 == null) {
        break missingId;
      }

      id = R.id.num5;
      TextView num5 = ViewBindings.findChildViewById(rootView, id);
      if (num5 == null) {
        break missingId;
      }

      id = R.id.num6;
      TextView num6 = ViewBindings.findChildViewById(rootView, id);
      if (num6 == null) {
        break missingId;
      }

      id = R.id.num7;
      TextView num7 = ViewBindings.findChildViewById(rootView, id);
      if (num7 == null) {
        break missingId;
      }

      id = R.id.num8;
      TextView num8 = ViewBindings.findChildViewById(rootView, id);
      if (num8 == null) {
        break missingId;
      }

      id = R.id.num9;
      TextView num9 = ViewBindings.findChildViewById(rootView, id);
      if (num9 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast once more for the rootView
      // field.
      return new SetYoupayDialogBinding((LinearLayout) rootView, bkTr, btnOk, close, etScan, etTip,
          ivDel, llBg, num0, num00, num1, num2, num3, num4, num5, num6, num7, num8, num9, tvTitle);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into a readable qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a caller without a catch sees the failure at bind time rather
    // than on a later null field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
