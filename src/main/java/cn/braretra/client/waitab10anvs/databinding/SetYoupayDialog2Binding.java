/*
 * Gives typed access to the views of the set_youpay_dialog2 layout. Either inflate overload builds
 * the view tree and passes its root to bind. bind looks up every required child by id in a fixed
 * order and hands them all to the private constructor. A tree inflated elsewhere can also go
 * straight to bind. An instance holds only final view references and no other state.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetYoupayDialog2Binding implements ViewBinding {
  /**
   * Backs getRoot; bind sets this and llBg to the same LinearLayout object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow bkTr;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ListView checkList;

  @NonNull
  public final Button close;

  @NonNull
  public final EditText etScan;

  @NonNull
  public final TextView etTip;

  @NonNull
  public final ImageView ivDel;

  /**
   * Never looked up by id: bind fills it with the root view itself, so llBg and getRoot() are one
   * view.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llList;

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

  private SetYoupayDialog2Binding(@NonNull LinearLayout rootView, @NonNull TableRow bkTr,
      @NonNull TextView btnOk, @NonNull ListView checkList, @NonNull Button close,
      @NonNull EditText etScan, @NonNull TextView etTip, @NonNull ImageView ivDel,
      @NonNull LinearLayout llBg, @NonNull LinearLayout llList, @NonNull TextView num0,
      @NonNull TextView num00, @NonNull TextView num1, @NonNull TextView num2,
      @NonNull TextView num3, @NonNull TextView num4, @NonNull TextView num5,
      @NonNull TextView num6, @NonNull TextView num7, @NonNull TextView num8,
      @NonNull TextView num9, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bkTr = bkTr;
    this.btnOk = btnOk;
    this.checkList = checkList;
    this.close = close;
    this.etScan = etScan;
    this.etTip = etTip;
    this.ivDel = ivDel;
    this.llBg = llBg;
    this.llList = llList;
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
   * Inflates with no parent, so the root takes no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static SetYoupayDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetYoupayDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent lets the root get layout params from it,
    // while the inflater still returns the inflated root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.set_youpay_dialog2, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; null with true throws a
      // NullPointerException here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a tree inflated elsewhere as long as its root is a LinearLayout and every looked-up
   * id exists under it. Lookups run in the order below, so that order decides which absent view is
   * reported.
   */
  @NonNull
  public static SetYoupayDialog2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    // If check_list is absent, bk_tr and btn_ok are found, the break leaves id at R.id.check_list,
    // and none of the later ids is looked up.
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

      id = R.id.check_list;
      ListView checkList = ViewBindings.findChildViewById(rootView, id);
      if (checkList == null) {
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

      // A plain cast with no null check. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error, and only after the seven
      // lookups above have passed.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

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

      return new SetYoupayDialog2Binding((LinearLayout) rootView, bkTr, btnOk, checkList, close,
          etScan, etTip, ivDel, llBg, llList, num0, num00, num1, num2, num3, num4, num5, num6, num7,
          num8, num9, tvTitle);
    }
    // Reached only by a break. getResourceName gives "package:type/entry", e.g.
    // "cn.braretra.client.waitab10anvs:id/bk_tr" when bk_tr is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so a layout missing a view fails
    // at bind rather than later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
