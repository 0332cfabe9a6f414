/*
 * Holds direct references to the views of one order-list row layout, so callers reach them through
 * fields instead of repeated lookups. Either inflate overload creates the layout and hands its
 * root to bind. bind looks up seven child views by id in a fixed order and builds the instance
 * only when all of them are found. The first id that resolves to no view is turned into its
 * resource name and thrown in a NullPointerException, so a layout edit that drops or renames one
 * of these ids fails at bind time. getRoot returns the LinearLayout that was passed to bind.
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

/**
 * Instances exist only after every required child view was found, so all public fields can be read
 * without null checks.
 */
public final class GuestSelfHelpOrderListItemBinding implements ViewBinding {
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
   * Private so that bind is the only way to build an instance, and bind passes only views it has
   * already checked for null.
   */
  private GuestSelfHelpOrderListItemBinding(@NonNull LinearLayout rootView,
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
  public static GuestSelfHelpOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row is not attached and gets no layout parameters from a container;
    // the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestSelfHelpOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout
    // parameters for that parent's type, while adding the view is left to the branch below.
    View root = inflater.inflate(R.layout.guest_self_help_order_list_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestSelfHelpOrderListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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

      // Reached only when all seven lookups succeeded; rootView must itself be a LinearLayout or
      // this cast throws ClassCastException.
      return new GuestSelfHelpOrderListItemBinding((LinearLayout) rootView,
          guestSelfHelpOrderListItemAdd, guestSelfHelpOrderListItemDelete,
          guestSelfHelpOrderListItemDesen, guestSelfHelpOrderListItemPrice,
          guestSelfHelpOrderListItemQty, guestSelfHelpOrderListItemSacueTxt2,
          guestSelfHelpOrderListItemSauce);
    }
    // Here id still holds the id whose lookup failed: if add and delete are found but desen is
    // not, the message names the desen id, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
