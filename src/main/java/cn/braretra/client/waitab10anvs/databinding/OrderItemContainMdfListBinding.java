/*
 * Binds the order_item_contain_mdf_list layout to a typed holder of twenty views found by id, plus
 * the root, which is a LinearLayout. Both inflate overloads build the view tree and pass its root
 * to bind. bind resolves the ids one at a time in a fixed order and builds the object only if
 * every one is found. If any is missing, no object is produced and a NullPointerException names
 * that id. The root is kept both as the private rootView returned by getRoot and as the public
 * layout field, so the two always refer to the same object.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.NoScrollListview;

public final class OrderItemContainMdfListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final CheckBox cbGou;

  @NonNull
  public final ImageButton containRewardeng;

  @NonNull
  public final ImageView delSauce;

  @NonNull
  public final HorizontalScrollView hsvMsg;

  @NonNull
  public final ImageView ivMDinein;

  @NonNull
  public final ImageView ivMTogo;

  @NonNull
  public final ImageView ivType;

  /**
   * This is the root itself rather than a child found by id, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout layout;

  /**
   * Unlike layout, this is a separate descendant found through the ll_main id.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView name;

  @NonNull
  public final NoScrollListview nslvMdf;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageButton reduce;

  @NonNull
  public final RelativeLayout rlModel;

  @NonNull
  public final RelativeLayout rlMsg;

  @NonNull
  public final ImageButton sauce;

  @NonNull
  public final TextView sauceText;

  @NonNull
  public final TextView tvCh;

  /**
   * Declared as a plain View, so the lookup for v_80 accepts a widget of any type. Only its
   * presence is checked.
   */
  @NonNull
  public final View v80;

  /**
   * Reached only from bind, after all twenty lookups have returned non-null views, so every
   * argument here is non-null and belongs to the tree under rootView.
   */
  private OrderItemContainMdfListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton add,
      @NonNull CheckBox cbGou, @NonNull ImageButton containRewardeng,
      @NonNull ImageView delSauce, @NonNull HorizontalScrollView hsvMsg,
      @NonNull ImageView ivMDinein, @NonNull ImageView ivMTogo, @NonNull ImageView ivType,
      @NonNull LinearLayout layout, @NonNull LinearLayout llMain, @NonNull TextView name,
      @NonNull NoScrollListview nslvMdf, @NonNull TextView num, @NonNull TextView price,
      @NonNull ImageButton reduce, @NonNull RelativeLayout rlModel, @NonNull RelativeLayout rlMsg,
      @NonNull ImageButton sauce, @NonNull TextView sauceText, @NonNull TextView tvCh,
      @NonNull View v80) {
    this.rootView = rootView;
    this.add = add;
    this.cbGou = cbGou;
    this.containRewardeng = containRewardeng;
    this.delSauce = delSauce;
    this.hsvMsg = hsvMsg;
    this.ivMDinein = ivMDinein;
    this.ivMTogo = ivMTogo;
    this.ivType = ivType;
    this.layout = layout;
    this.llMain = llMain;
    this.name = name;
    this.nslvMdf = nslvMdf;
    this.num = num;
    this.price = price;
    this.reduce = reduce;
    this.rlModel = rlModel;
    this.rlMsg = rlMsg;
    this.sauce = sauce;
    this.sauceText = sauceText;
    this.tvCh = tvCh;
    this.v80 = v80;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A shortcut with no parent and no attachment. The returned row still has to be added to a
   * container by the caller.
   */
  @NonNull
  public static OrderItemContainMdfListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemContainMdfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step, so the inflater returns the row's own root rather than
    // the parent. The parent, when given, is used only to build the root's layout params.
    View root = inflater.inflate(R.layout.order_item_contain_mdf_list, parent, false);
    // Calling this with true and a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemContainMdfListBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after any break the exception below
    // reports exactly the view that was missing.
    int id;
    // Any null result breaks out of this block before the constructor runs. Lookups are done in
    // the order written, so a layout missing both del_sauce and tv_ch reports only del_sauce.
    missingId: {
      id = R.id.add;
      ImageButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.cb_gou;
      CheckBox cbGou = ViewBindings.findChildViewById(rootView, id);
      if (cbGou == null) {
        break missingId;
      }

      id = R.id.contain_rewardeng;
      ImageButton containRewardeng = ViewBindings.findChildViewById(rootView, id);
      if (containRewardeng == null) {
        break missingId;
      }

      id = R.id.del_sauce;
      ImageView delSauce = ViewBindings.findChildViewById(rootView, id);
      if (delSauce == null) {
        break missingId;
      }

      id = R.id.hsv_msg;
      HorizontalScrollView hsvMsg = ViewBindings.findChildViewById(rootView, id);
      if (hsvMsg == null) {
        break missingId;
      }

      id = R.id.iv_m_dinein;
      ImageView ivMDinein = ViewBindings.findChildViewById(rootView, id);
      if (ivMDinein == null) {
        break missingId;
      }

      id = R.id.iv_m_togo;
      ImageView ivMTogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMTogo == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      // Casting the root here throws a ClassCastException if the root is not a LinearLayout. The
      // cast happens only after the eight lookups above it succeed.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nslv_mdf;
      NoScrollListview nslvMdf = ViewBindings.findChildViewById(rootView, id);
      if (nslvMdf == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.reduce;
      ImageButton reduce = ViewBindings.findChildViewById(rootView, id);
      if (reduce == null) {
        break missingId;
      }

      id = R.id.rl_model;
      RelativeLayout rlModel = ViewBindings.findChildViewById(rootView, id);
      if (rlModel == null) {
        break missingId;
      }

      id = R.id.rl_msg;
      RelativeLayout rlMsg = ViewBindings.findChildViewById(rootView, id);
      if (rlMsg == null) {
        break missingId;
      }

      id = R.id.sauce;
      ImageButton sauce = ViewBindings.findChildViewById(rootView, id);
      if (sauce == null) {
        break missingId;
      }

      id = R.id.sauce_text;
      TextView sauceText = ViewBindings.findChildViewById(rootView, id);
      if (sauceText == null) {
        break missingId;
      }

      id = R.id.tv_ch;
      TextView tvCh = ViewBindings.findChildViewById(rootView, id);
      if (tvCh == null) {
        break missingId;
      }

      // v_80 is the last lookup, so a missing v_80 is reported only after all nineteen earlier
      // views have been found.
      id = R.id.v_80;
      View v80 = ViewBindings.findChildViewById(rootView, id);
      if (v80 == null) {
        break missingId;
      }

      return new OrderItemContainMdfListBinding((LinearLayout) rootView, add, cbGou,
          containRewardeng, delSauce, hsvMsg, ivMDinein, ivMTogo, ivType, layout, llMain, name,
          nslvMdf, num, price, reduce, rlModel, rlMsg, sauce, sauceText, tvCh, v80);
    }
    // getResourceName converts the failing id into its package-qualified name, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
