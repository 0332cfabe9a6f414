/*
 * Holds typed references to the eleven views of the orderlist_item layout, whose root is a
 * RelativeLayout. The two inflate methods build the view tree from that layout and hand its root
 * to bind. bind looks up each child by id in a fixed order, then either constructs the binding or
 * throws on the first id it cannot find. Callers then read the public final fields or call
 * getRoot, and none of the references change after construction.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class OrderlistItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts it to RelativeLayout only after all eleven lookups have
   * succeeded, so a root of any other type fails with a ClassCastException there, not with the
   * missing-view message.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button orderActionButton;

  @NonNull
  public final TextView orderListItemDisc;

  @NonNull
  public final HorizontalScrollView orderListItemHs;

  @NonNull
  public final LinearLayout orderListItemMid;

  @NonNull
  public final TextView orderListItemPrice;

  @NonNull
  public final TextView orderListItemQty;

  @NonNull
  public final TextView orderListItemSauce;

  @NonNull
  public final TextView orderListItemText;

  @NonNull
  public final TextView orderListItemTime;

  @NonNull
  public final LinearLayout orderListLayout;

  @NonNull
  public final CheckBox orderOperationCheck;

  /**
   * Private, so instances come only through bind, which passes a non-null view for every argument.
   */
  private OrderlistItemBinding(@NonNull RelativeLayout rootView, @NonNull Button orderActionButton,
      @NonNull TextView orderListItemDisc, @NonNull HorizontalScrollView orderListItemHs,
      @NonNull LinearLayout orderListItemMid, @NonNull TextView orderListItemPrice,
      @NonNull TextView orderListItemQty, @NonNull TextView orderListItemSauce,
      @NonNull TextView orderListItemText, @NonNull TextView orderListItemTime,
      @NonNull LinearLayout orderListLayout, @NonNull CheckBox orderOperationCheck) {
    this.rootView = rootView;
    this.orderActionButton = orderActionButton;
    this.orderListItemDisc = orderListItemDisc;
    this.orderListItemHs = orderListItemHs;
    this.orderListItemMid = orderListItemMid;
    this.orderListItemPrice = orderListItemPrice;
    this.orderListItemQty = orderListItemQty;
    this.orderListItemSauce = orderListItemSauce;
    this.orderListItemText = orderListItemText;
    this.orderListItemTime = orderListItemTime;
    this.orderListLayout = orderListLayout;
    this.orderOperationCheck = orderOperationCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.orderlist_item, parent, false);
    // attachToParent set to true with a null parent throws a NullPointerException here, so callers
    // that attach must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the root is already in the parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static OrderlistItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.order_action_button;
      // findChildViewById returns null when no view with this id is found below the root, and that
      // null triggers the break.
      Button orderActionButton = ViewBindings.findChildViewById(rootView, id);
      if (orderActionButton == null) {
        break missingId;
      }

      id = R.id.order_list_item_disc;
      TextView orderListItemDisc = ViewBindings.findChildViewById(rootView, id);
      if (orderListItemDisc == null) {
        break missingId;
      }

      id = R.id.order_list_item_hs;
      HorizontalScrollView orderListItemHs = ViewBindings.findChildViewById(rootView, id);
      if (orderListItemHs == null) {
        break missingId;
      }

      id = R.id.order_list_item_mid;
      LinearLayout orderListItemMid = ViewBindings.findChildViewById(rootView, id);
      if (orderListItemMid == null) {
        break missingId;
      }

      id = R.id.order_list_item_price;
      TextView orderListItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderListItemPrice == null) {
        break missingId;
      }

      id = R.id.order_list_item_qty;
      TextView orderListItemQty = ViewBindings.findChildViewById(rootView, id);
      if (orderListItemQty == null) {
        break missingId;
      }

      id = R.id.order_list_item_sauce;
      TextView orderListItemSauce = ViewBindings.findChildViewById(rootView, id);
      if (orderListItemSauce == null) {
        break missingId;
      }

      id = R.id.order_list_item_text;
      TextView orderListItemText = ViewBindings.findChildViewById(rootView, id);
      if (orderListItemText == null) {
        break missingId;
      }

      id = R.id.order_list_item_time;
      TextView orderListItemTime = ViewBindings.findChildViewById(rootView, id);
      if (orderListItemTime == null) {
        break missingId;
      }

      id = R.id.order_list_layout;
      LinearLayout orderListLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderListLayout == null) {
        break missingId;
      }

      id = R.id.order_operation_check;
      CheckBox orderOperationCheck = ViewBindings.findChildViewById(rootView, id);
      if (orderOperationCheck == null) {
        break missingId;
      }

      // Reached only when every lookup above produced a view, so every argument is non-null.
      return new OrderlistItemBinding((RelativeLayout) rootView, orderActionButton,
          orderListItemDisc, orderListItemHs, orderListItemMid, orderListItemPrice, orderListItemQty,
          orderListItemSauce, orderListItemText, orderListItemTime, orderListLayout,
          orderOperationCheck);
    }
    // Only the first missing view in lookup order is named, even if several are absent. The name
    // has the form "cn.braretra.client.waitab10anvs:id/order_list_item_qty".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException if the id has no name in the root's
    // resources; otherwise the name is appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
