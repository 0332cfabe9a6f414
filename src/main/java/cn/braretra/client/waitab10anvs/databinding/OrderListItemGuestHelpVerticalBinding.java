/*
 * Binds the views of the order_list_item_guest_help_vertical layout to typed fields. Either
 * inflate builds the view tree and hands its root to bind, or a caller passes an already inflated
 * root to bind directly. bind looks up seven required children by id in a fixed order and stops at
 * the first one that is absent, reporting it by resource name in a NullPointerException. Only bind
 * calls the private constructor, so every instance holds all seven children plus the
 * RelativeLayout root.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class OrderListItemGuestHelpVerticalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton guestSelfHelpOrderListItemAdd;

  @NonNull
  public final ImageButton guestSelfHelpOrderListItemDelete;

  @NonNull
  public final TextView guestSelfHelpOrderListItemDesen;

  @NonNull
  public final TextView guestSelfHelpOrderListItemPrice;

  @NonNull
  public final TextView guestSelfHelpOrderListItemQty;

  @NonNull
  public final TextView guestSelfHelpOrderListItemSacueTxt2;

  @NonNull
  public final ImageButton guestSelfHelpOrderListItemSauce;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null before it is stored.
   */
  private OrderListItemGuestHelpVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton guestSelfHelpOrderListItemAdd,
      @NonNull ImageButton guestSelfHelpOrderListItemDelete,
      @NonNull TextView guestSelfHelpOrderListItemDesen,
      @NonNull TextView guestSelfHelpOrderListItemPrice,
      @NonNull TextView guestSelfHelpOrderListItemQty,
      @NonNull TextView guestSelfHelpOrderListItemSacueTxt2,
      @NonNull ImageButton guestSelfHelpOrderListItemSauce) {
    this.rootView = rootView;
    this.guestSelfHelpOrderListItemAdd = guestSelfHelpOrderListItemAdd;
    this.guestSelfHelpOrderListItemDelete = guestSelfHelpOrderListItemDelete;
    this.guestSelfHelpOrderListItemDesen = guestSelfHelpOrderListItemDesen;
    this.guestSelfHelpOrderListItemPrice = guestSelfHelpOrderListItemPrice;
    this.guestSelfHelpOrderListItemQty = guestSelfHelpOrderListItemQty;
    this.guestSelfHelpOrderListItemSacueTxt2 = guestSelfHelpOrderListItemSacueTxt2;
    this.guestSelfHelpOrderListItemSauce = guestSelfHelpOrderListItemSauce;
  }

  /**
   * Returns the same root view that bind received, typed as RelativeLayout through the cast done
   * in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params generated from a
   * parent.
   */
  @NonNull
  public static OrderListItemGuestHelpVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListItemGuestHelpVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // stays false so the returned view is the inflated root rather than the parent; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.order_list_item_guest_help_vertical, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns its result to the declared widget type, so a child that has the right id
   * but a different class fails with ClassCastException rather than being reported as missing.
   */
  @NonNull
  public static OrderListItemGuestHelpVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that its value at a break is the one that failed; for
      // example, if the add button exists but the delete button does not, the break happens with
      // id equal to R.id.guest_self_help_order_list_item_delete, and the later lookups are never
      // tried.
      id = R.id.guest_self_help_order_list_item_add;
      ImageButton guestSelfHelpOrderListItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpOrderListItemAdd == null) {
        break missingId;
      }

      id = R.id.guest_self_help_order_list_item_delete;
      ImageButton guestSelfHelpOrderListItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpOrderListItemDelete == null) {
        break missingId;
      }

      id = R.id.guest_self_help_order_list_item_desen;
      TextView guestSelfHelpOrderListItemDesen = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpOrderListItemDesen == null) {
        break missingId;
      }

      id = R.id.guest_self_help_order_list_item_price;
      TextView guestSelfHelpOrderListItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpOrderListItemPrice == null) {
        break missingId;
      }

      id = R.id.guest_self_help_order_list_item_qty;
      TextView guestSelfHelpOrderListItemQty = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpOrderListItemQty == null) {
        break missingId;
      }

      id = R.id.guest_self_help_order_list_item_sacue_txt2;
      TextView guestSelfHelpOrderListItemSacueTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpOrderListItemSacueTxt2 == null) {
        break missingId;
      }

      id = R.id.guest_self_help_order_list_item_sauce;
      ImageButton guestSelfHelpOrderListItemSauce = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpOrderListItemSauce == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven lookups succeed, so a root of
      // another type throws ClassCastException here rather than a missing-view error.
      return new OrderListItemGuestHelpVerticalBinding((RelativeLayout) rootView,
          guestSelfHelpOrderListItemAdd, guestSelfHelpOrderListItemDelete,
          guestSelfHelpOrderListItemDesen, guestSelfHelpOrderListItemPrice,
          guestSelfHelpOrderListItemQty, guestSelfHelpOrderListItemSacueTxt2,
          guestSelfHelpOrderListItemSauce);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
