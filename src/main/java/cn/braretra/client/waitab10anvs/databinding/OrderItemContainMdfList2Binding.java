/*
 * Wraps the order_item_contain_mdf_list2 row layout in a typed object that holds direct references
 * to sixteen views found by id, plus the LinearLayout root. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up every required id under that root and calls the
 * private constructor only if all of them are found, so a binding object never holds a null view.
 * The root is held twice: as the private rootView that getRoot returns, and as the public layout
 * field. Instances hold only these references, with no other state or logic.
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

public final class OrderItemContainMdfList2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final CheckBox cbGou;

  @NonNull
  public final HorizontalScrollView hsvMsg;

  @NonNull
  public final ImageView ivMDinein;

  @NonNull
  public final ImageView ivMTogo;

  @NonNull
  public final ImageView ivType;

  /**
   * This is the same object as the root view, not a separate child; bind fills it by casting the
   * root instead of looking up an id.
   */
  @NonNull
  public final LinearLayout layout;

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
   * Only bind calls this, after every lookup has succeeded, so each reference stored here is
   * non-null and points into the same view tree as rootView.
   */
  private OrderItemContainMdfList2Binding(@NonNull LinearLayout rootView, @NonNull ImageButton add,
      @NonNull CheckBox cbGou, @NonNull HorizontalScrollView hsvMsg, @NonNull ImageView ivMDinein,
      @NonNull ImageView ivMTogo, @NonNull ImageView ivType, @NonNull LinearLayout layout,
      @NonNull TextView name, @NonNull NoScrollListview nslvMdf, @NonNull TextView num,
      @NonNull TextView price, @NonNull ImageButton reduce, @NonNull RelativeLayout rlModel,
      @NonNull RelativeLayout rlMsg, @NonNull ImageButton sauce, @NonNull TextView sauceText,
      @NonNull TextView tvCh) {
    this.rootView = rootView;
    this.add = add;
    this.cbGou = cbGou;
    this.hsvMsg = hsvMsg;
    this.ivMDinein = ivMDinein;
    this.ivMTogo = ivMTogo;
    this.ivType = ivType;
    this.layout = layout;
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
  }

  /**
   * Returns the LinearLayout given at construction, which is the top of the inflated row.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's layout_ attributes have no parent to resolve
   * against, and the row is not attached anywhere.
   */
  @NonNull
  public static OrderItemContainMdfList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemContainMdfList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout params can be built from it. Attaching
    // is done as a separate step so that the inflater returns the row's own root rather than the
    // parent, and bind always receives the row.
    View root = inflater.inflate(R.layout.order_item_contain_mdf_list2, parent, false);
    // If the flag is true and the parent is null, this throws a NullPointerException, so callers
    // that pass true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemContainMdfList2Binding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break out of the labelled block the
    // code below knows which view was missing.
    int id;
    // Each lookup searches the descendants of the root. The first null leaves the block early,
    // skips the constructor and falls through to the exception, so ids after it are never checked.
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

      // The root itself becomes the layout field. This cast throws a ClassCastException if the
      // root is not a LinearLayout, but it is only reached after the first six lookups succeed.
      LinearLayout layout = (LinearLayout) rootView;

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

      return new OrderItemContainMdfList2Binding((LinearLayout) rootView, add, cbGou, hsvMsg,
          ivMDinein, ivMTogo, ivType, layout, name, nslvMdf, num, price, reduce, rlModel, rlMsg,
          sauce, sauceText, tvCh);
    }
    // Turns the numeric id back into its package-qualified resource name. For example, if cb_gou
    // is absent, the message ends with the name for id/cb_gou rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
