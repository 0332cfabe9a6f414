/*
 * Gives typed access to the seven child views of the new_guest_self_help_order_list_item layout,
 * whose root is a LinearLayout. Both inflate overloads inflate the layout detached, optionally add
 * it to a parent, and pass it to bind. bind looks up each child by id in a fixed order. At the
 * first one missing it throws a NullPointerException carrying that id's resource name; otherwise
 * it builds the binding through the private constructor, so every field of a returned instance is
 * non-null.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class NewGuestSelfHelpOrderListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
   * Called only by bind after all seven lookups have succeeded. The fields are final, so a binding
   * refers to the same views for its whole lifetime.
   */
  private NewGuestSelfHelpOrderListItemBinding(@NonNull LinearLayout rootView,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewGuestSelfHelpOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewGuestSelfHelpOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item's own root rather than parent, while
    // still using parent to build layout params. Attaching happens below only when requested, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.new_guest_self_help_order_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for the seven ids. The lookups stop at the first miss, so
   * later views are neither checked nor reported.
   */
  @NonNull
  public static NewGuestSelfHelpOrderListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so when a break leaves the block it names the view that
    // was not found. For example, if only the sauce button is absent, six lookups pass and id is
    // R.id.guest_self_help_order_list_item_sauce.
    missingId: {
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

      // The cast to LinearLayout comes after all the lookups, so a wrong root type surfaces as
      // ClassCastException only when every child was found.
      return new NewGuestSelfHelpOrderListItemBinding((LinearLayout) rootView,
          guestSelfHelpOrderListItemAdd, guestSelfHelpOrderListItemDelete,
          guestSelfHelpOrderListItemDesen, guestSelfHelpOrderListItemPrice,
          guestSelfHelpOrderListItemQty, guestSelfHelpOrderListItemSacueTxt2,
          guestSelfHelpOrderListItemSauce);
    }
    // Converts the int id to its readable resource name for the message; the raw integer would
    // tell a reader of the log nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
