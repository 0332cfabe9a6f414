/*
 * Holds the LinearLayout root of the guest_self_help_layout_change_menux_item resource and
 * thirteen of its descendant views. inflate builds the view tree and passes it to bind, or a
 * caller binds an already inflated tree. bind finds each id in a fixed order, stops at the first
 * absent one and names it in the exception. Only a full set of found views reaches the private
 * constructor.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.rewrite.FontFitTextView;

public final class GuestSelfHelpLayoutChangeMenuxItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set from a cast in bind, so a root that is not a LinearLayout fails
   * only after every child lookup has passed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the LinearLayout with the image id, distinct from guestSelfHelpLayoutMenuxItemImage,
   * which is the ImageView; the two are easy to swap when editing.
   */
  @NonNull
  public final LinearLayout guestSelfHelpLayoutImage;

  /**
   * Typed as FontFitTextView, as is guestSelfHelpLayoutMenuxItemText, so the layout must declare
   * that class at both ids for bind to succeed.
   */
  @NonNull
  public final FontFitTextView guestSelfHelpLayoutMenuxItemCh;

  @NonNull
  public final TextView guestSelfHelpLayoutMenuxItemCode;

  @NonNull
  public final TextView guestSelfHelpLayoutMenuxItemGongxiao;

  @NonNull
  public final ImageView guestSelfHelpLayoutMenuxItemImage;

  @NonNull
  public final TextView guestSelfHelpLayoutMenuxItemIngredient;

  @NonNull
  public final TextView guestSelfHelpLayoutMenuxItemKou;

  @NonNull
  public final TextView guestSelfHelpLayoutMenuxItemLa;

  @NonNull
  public final TextView guestSelfHelpLayoutMenuxItemMa;

  @NonNull
  public final TextView guestSelfHelpLayoutMenuxItemPengren;

  @NonNull
  public final TextView guestSelfHelpLayoutMenuxItemPrice2;

  @NonNull
  public final FontFitTextView guestSelfHelpLayoutMenuxItemText;

  @NonNull
  public final Button guestSelfHelpOrderAction;

  private GuestSelfHelpLayoutChangeMenuxItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout guestSelfHelpLayoutImage,
      @NonNull FontFitTextView guestSelfHelpLayoutMenuxItemCh,
      @NonNull TextView guestSelfHelpLayoutMenuxItemCode,
      @NonNull TextView guestSelfHelpLayoutMenuxItemGongxiao,
      @NonNull ImageView guestSelfHelpLayoutMenuxItemImage,
      @NonNull TextView guestSelfHelpLayoutMenuxItemIngredient,
      @NonNull TextView guestSelfHelpLayoutMenuxItemKou,
      @NonNull TextView guestSelfHelpLayoutMenuxItemLa,
      @NonNull TextView guestSelfHelpLayoutMenuxItemMa,
      @NonNull TextView guestSelfHelpLayoutMenuxItemPengren,
      @NonNull TextView guestSelfHelpLayoutMenuxItemPrice2,
      @NonNull FontFitTextView guestSelfHelpLayoutMenuxItemText,
      @NonNull Button guestSelfHelpOrderAction) {
    this.rootView = rootView;
    this.guestSelfHelpLayoutImage = guestSelfHelpLayoutImage;
    this.guestSelfHelpLayoutMenuxItemCh = guestSelfHelpLayoutMenuxItemCh;
    this.guestSelfHelpLayoutMenuxItemCode = guestSelfHelpLayoutMenuxItemCode;
    this.guestSelfHelpLayoutMenuxItemGongxiao = guestSelfHelpLayoutMenuxItemGongxiao;
    this.guestSelfHelpLayoutMenuxItemImage = guestSelfHelpLayoutMenuxItemImage;
    this.guestSelfHelpLayoutMenuxItemIngredient = guestSelfHelpLayoutMenuxItemIngredient;
    this.guestSelfHelpLayoutMenuxItemKou = guestSelfHelpLayoutMenuxItemKou;
    this.guestSelfHelpLayoutMenuxItemLa = guestSelfHelpLayoutMenuxItemLa;
    this.guestSelfHelpLayoutMenuxItemMa = guestSelfHelpLayoutMenuxItemMa;
    this.guestSelfHelpLayoutMenuxItemPengren = guestSelfHelpLayoutMenuxItemPengren;
    this.guestSelfHelpLayoutMenuxItemPrice2 = guestSelfHelpLayoutMenuxItemPrice2;
    this.guestSelfHelpLayoutMenuxItemText = guestSelfHelpLayoutMenuxItemText;
    this.guestSelfHelpOrderAction = guestSelfHelpOrderAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and false, so the root's layout_ attributes are not applied against any
   * container.
   */
  @NonNull
  public static GuestSelfHelpLayoutChangeMenuxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestSelfHelpLayoutChangeMenuxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the item's own root, not the parent. The
    // parent still guides the root's layout parameters. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.guest_self_help_layout_change_menux_item, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestSelfHelpLayoutChangeMenuxItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id that was not found.
    int id;
    // A failed lookup leaves this labelled block by break. Its normal end is a return, so the code
    // after it runs only when a view is missing.
    missingId: {
      id = R.id.guest_self_help_layout_image;
      LinearLayout guestSelfHelpLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutImage == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout_menux_item_ch;
      // A plain TextView at this id would fail the assignment with ClassCastException rather than
      // producing a null and the missing-view message.
      FontFitTextView guestSelfHelpLayoutMenuxItemCh = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutMenuxItemCh == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout_menux_item_code;
      TextView guestSelfHelpLayoutMenuxItemCode = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutMenuxItemCode == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout_menux_item_gongxiao;
      TextView guestSelfHelpLayoutMenuxItemGongxiao = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutMenuxItemGongxiao == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout_menux_item_image;
      ImageView guestSelfHelpLayoutMenuxItemImage = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutMenuxItemImage == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout_menux_item_ingredient;
      TextView guestSelfHelpLayoutMenuxItemIngredient = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutMenuxItemIngredient == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout_menux_item_kou;
      TextView guestSelfHelpLayoutMenuxItemKou = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutMenuxItemKou == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout_menux_item_la;
      TextView guestSelfHelpLayoutMenuxItemLa = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutMenuxItemLa == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout_menux_item_ma;
      TextView guestSelfHelpLayoutMenuxItemMa = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutMenuxItemMa == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout_menux_item_pengren;
      TextView guestSelfHelpLayoutMenuxItemPengren = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutMenuxItemPengren == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout_menux_item_price2;
      TextView guestSelfHelpLayoutMenuxItemPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutMenuxItemPrice2 == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout_menux_item_text;
      FontFitTextView guestSelfHelpLayoutMenuxItemText = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutMenuxItemText == null) {
        break missingId;
      }

      // Last lookup in the chain. If only this view is absent, all twelve earlier lookups still
      // run before the failure is reported.
      id = R.id.guest_self_help_order_action;
      Button guestSelfHelpOrderAction = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpOrderAction == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The LinearLayout cast on the root is the final
      // check before the holder is built.
      return new GuestSelfHelpLayoutChangeMenuxItemBinding((LinearLayout) rootView,
          guestSelfHelpLayoutImage, guestSelfHelpLayoutMenuxItemCh, guestSelfHelpLayoutMenuxItemCode,
          guestSelfHelpLayoutMenuxItemGongxiao, guestSelfHelpLayoutMenuxItemImage,
          guestSelfHelpLayoutMenuxItemIngredient, guestSelfHelpLayoutMenuxItemKou,
          guestSelfHelpLayoutMenuxItemLa, guestSelfHelpLayoutMenuxItemMa,
          guestSelfHelpLayoutMenuxItemPengren, guestSelfHelpLayoutMenuxItemPrice2,
          guestSelfHelpLayoutMenuxItemText, guestSelfHelpOrderAction);
    }
    // For example, a missing order button gives "Missing required view with ID:
    // cn.braretra.client.waitab10anvs:id/guest_self_help_order_action". The exception type is
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
