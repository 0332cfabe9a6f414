/*
 * Inflates or wraps the item_pccombo_goods layout and exposes its eight required child views as
 * typed final fields. Both inflate overloads pass the created root to bind. bind looks up each
 * child by ID in a fixed order and leaves the labeled block at the first one it cannot find. It
 * builds the binding through the private constructor only after all eight lookups succeed;
 * otherwise it throws a NullPointerException naming the missing resource.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * The root is private and reached through getRoot(); the child views are public, so callers set
 * text and listeners on them directly.
 */
public final class ItemPccomboGoodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivSelectbox;

  @NonNull
  public final ImageView ivSub;

  /**
   * llNum and llNum2 come from separate IDs, so they are two distinct views, unlike bindings that
   * reuse the root for a field.
   */
  @NonNull
  public final LinearLayout llNum;

  @NonNull
  public final LinearLayout llNum2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQty;

  private ItemPccomboGoodsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivSelectbox, @NonNull ImageView ivSub, @NonNull LinearLayout llNum,
      @NonNull LinearLayout llNum2, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull TextView tvQty) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivSelectbox = ivSelectbox;
    this.ivSub = ivSub;
    this.llNum = llNum;
    this.llNum2 = llNum2;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvQty = tvQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPccomboGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no parent; the item is not attached and the parent's
    // layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPccomboGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always handled by hand after inflating, so inflate returns the item root
    // that bind expects.
    View root = inflater.inflate(R.layout.item_pccombo_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPccomboGoodsBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found; it names it in the error.
    int id;
    missingId: {
      // Each step first stores the ID and then looks it up, so id names the view that failed. For
      // example, if iv_sub and tv_qty are both absent, iv_add and iv_selectbox are found, the
      // iv_sub lookup breaks out, and the error names iv_sub.
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_selectbox;
      ImageView ivSelectbox = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectbox == null) {
        break missingId;
      }

      id = R.id.iv_sub;
      ImageView ivSub = ViewBindings.findChildViewById(rootView, id);
      if (ivSub == null) {
        break missingId;
      }

      id = R.id.llNum;
      LinearLayout llNum = ViewBindings.findChildViewById(rootView, id);
      if (llNum == null) {
        break missingId;
      }

      id = R.id.llNum2;
      LinearLayout llNum2 = ViewBindings.findChildViewById(rootView, id);
      if (llNum2 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the root cast throws ClassCastException
      // if the layout's top element is not a LinearLayout.
      return new ItemPccomboGoodsBinding((LinearLayout) rootView, ivAdd, ivSelectbox, ivSub,
          llNum, llNum2, tvName, tvPrice, tvQty);
    }
    // Runs only after a break. At that point id holds the failed view's ID, and getResourceName
    // gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
