/*
 * Gives typed access to the views of the mygallery_item_layout resource: a LinearLayout root
 * holding text, price, quantity, button and image views. Either inflate overload creates the view
 * tree and passes it to bind. bind looks up each required child by id in a fixed order and stops
 * at the first one not found, throwing a NullPointerException that names its resource. Only when
 * every lookup succeeds does bind call the private constructor, so a returned instance never holds
 * a null view. The root itself fills two fields, rootView and layout.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.ChTextView;
import cn.braretra.view.EnTextView;
import cn.braretra.view.MarqueeView;

public final class MygalleryItemLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind stores this same object in the public layout field as well.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addTip;

  @NonNull
  public final Button back;

  @NonNull
  public final TextView dishName;

  @NonNull
  public final ChTextView guestSelfHelpImageDesch;

  @NonNull
  public final EnTextView guestSelfHelpImageDesen;

  @NonNull
  public final TextView guestSelfHelpImageInfo;

  @NonNull
  public final TextView guestSelfHelpImageInfo2;

  @NonNull
  public final TextView guestSelfHelpImageInfo3;

  @NonNull
  public final TextView guestSelfHelpImageInfo4;

  @NonNull
  public final TextView guestSelfHelpImageItemTitle;

  @NonNull
  public final TextView guestSelfHelpImagePrice;

  @NonNull
  public final ImageButton guestSelfHelpImageQtyAdd;

  @NonNull
  public final ImageButton guestSelfHelpImageQtySub;

  @NonNull
  public final TextView guestSelfHelpImageQtyTxt;

  @NonNull
  public final EnTextView guestSelfHelpImageTitlePrice;

  @NonNull
  public final MarqueeView guestSelfHelpTextAllprice2;

  @NonNull
  public final ImageView img;

  /**
   * Not a looked-up child: bind casts the root into this field, so layout and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button modify;

  @NonNull
  public final TextView resName;

  @NonNull
  public final ChTextView sause;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subtractTip;

  /**
   * Only bind calls this, passing views it has already checked for null. Every field is final, so
   * a binding keeps the same views for its whole lifetime.
   */
  private MygalleryItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView addTip,
      @NonNull Button back, @NonNull TextView dishName,
      @NonNull ChTextView guestSelfHelpImageDesch, @NonNull EnTextView guestSelfHelpImageDesen,
      @NonNull TextView guestSelfHelpImageInfo, @NonNull TextView guestSelfHelpImageInfo2,
      @NonNull TextView guestSelfHelpImageInfo3, @NonNull TextView guestSelfHelpImageInfo4,
      @NonNull TextView guestSelfHelpImageItemTitle, @NonNull TextView guestSelfHelpImagePrice,
      @NonNull ImageButton guestSelfHelpImageQtyAdd, @NonNull ImageButton guestSelfHelpImageQtySub,
      @NonNull TextView guestSelfHelpImageQtyTxt, @NonNull EnTextView guestSelfHelpImageTitlePrice,
      @NonNull MarqueeView guestSelfHelpTextAllprice2, @NonNull ImageView img,
      @NonNull LinearLayout layout, @NonNull ImageView logo, @NonNull Button modify,
      @NonNull TextView resName, @NonNull ChTextView sause, @NonNull ScrollView scrollView,
      @NonNull TextView subtractTip) {
    this.rootView = rootView;
    this.addTip = addTip;
    this.back = back;
    this.dishName = dishName;
    this.guestSelfHelpImageDesch = guestSelfHelpImageDesch;
    this.guestSelfHelpImageDesen = guestSelfHelpImageDesen;
    this.guestSelfHelpImageInfo = guestSelfHelpImageInfo;
    this.guestSelfHelpImageInfo2 = guestSelfHelpImageInfo2;
    this.guestSelfHelpImageInfo3 = guestSelfHelpImageInfo3;
    this.guestSelfHelpImageInfo4 = guestSelfHelpImageInfo4;
    this.guestSelfHelpImageItemTitle = guestSelfHelpImageItemTitle;
    this.guestSelfHelpImagePrice = guestSelfHelpImagePrice;
    this.guestSelfHelpImageQtyAdd = guestSelfHelpImageQtyAdd;
    this.guestSelfHelpImageQtySub = guestSelfHelpImageQtySub;
    this.guestSelfHelpImageQtyTxt = guestSelfHelpImageQtyTxt;
    this.guestSelfHelpImageTitlePrice = guestSelfHelpImageTitlePrice;
    this.guestSelfHelpTextAllprice2 = guestSelfHelpTextAllprice2;
    this.img = img;
    this.layout = layout;
    this.logo = logo;
    this.modify = modify;
    this.resName = resName;
    this.sause = sause;
    this.scrollView = scrollView;
    this.subtractTip = subtractTip;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, which is also held in the layout field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not applied and the view is
   * attached nowhere; callers must add getRoot() to a hierarchy themselves.
   */
  @NonNull
  public static MygalleryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adds the root to parent only when attachToParent is true. In that case parent must be
   * non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static MygalleryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while keeping the view detached. It also makes inflate return the layout's own root
    // rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.mygallery_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw, so a mismatch between the layout and this class shows up
    // at inflation time.
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of mygallery_item_layout. A root of another type fails
   * at the cast partway through the lookups, but only if every lookup before the cast has passed.
   */
  @NonNull
  public static MygalleryItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the resource it searched
    // for, so the code after the block can name it. The block's last statement returns, so the
    // code after it runs only on a break.
    missingId: {
      // Lookups run in this fixed order and only the first missing view is reported. For example,
      // if add_tip exists but back does not, id is R.id.back when the block exits and no later
      // view is checked.
      id = R.id.add_tip;
      TextView addTip = ViewBindings.findChildViewById(rootView, id);
      if (addTip == null) {
        break missingId;
      }

      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.dishName;
      TextView dishName = ViewBindings.findChildViewById(rootView, id);
      if (dishName == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_desch;
      ChTextView guestSelfHelpImageDesch = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageDesch == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_desen;
      EnTextView guestSelfHelpImageDesen = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageDesen == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_info;
      TextView guestSelfHelpImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageInfo == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_info2;
      TextView guestSelfHelpImageInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageInfo2 == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_info3;
      TextView guestSelfHelpImageInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageInfo3 == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_info4;
      TextView guestSelfHelpImageInfo4 = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageInfo4 == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_item_title;
      TextView guestSelfHelpImageItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageItemTitle == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_price;
      TextView guestSelfHelpImagePrice = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImagePrice == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_qty_add;
      ImageButton guestSelfHelpImageQtyAdd = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageQtyAdd == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_qty_sub;
      ImageButton guestSelfHelpImageQtySub = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageQtySub == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_qty_txt;
      TextView guestSelfHelpImageQtyTxt = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageQtyTxt == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_title_price;
      EnTextView guestSelfHelpImageTitlePrice = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageTitlePrice == null) {
        break missingId;
      }

      id = R.id.guest_self_help_text_allprice2;
      MarqueeView guestSelfHelpTextAllprice2 = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpTextAllprice2 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so layout needs no null check. If rootView is
      // not a LinearLayout, this throws ClassCastException instead of the missing-view error.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.modify;
      Button modify = ViewBindings.findChildViewById(rootView, id);
      if (modify == null) {
        break missingId;
      }

      id = R.id.resName;
      TextView resName = ViewBindings.findChildViewById(rootView, id);
      if (resName == null) {
        break missingId;
      }

      id = R.id.sause;
      ChTextView sause = ViewBindings.findChildViewById(rootView, id);
      if (sause == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subtract_tip;
      TextView subtractTip = ViewBindings.findChildViewById(rootView, id);
      if (subtractTip == null) {
        break missingId;
      }

      // Reached only when all 23 lookups found a view. The root fills both rootView and layout,
      // which gives the 24 public fields plus the private root.
      return new MygalleryItemLayoutBinding((LinearLayout) rootView, addTip, back, dishName,
          guestSelfHelpImageDesch, guestSelfHelpImageDesen, guestSelfHelpImageInfo,
          guestSelfHelpImageInfo2, guestSelfHelpImageInfo3, guestSelfHelpImageInfo4,
          guestSelfHelpImageItemTitle, guestSelfHelpImagePrice, guestSelfHelpImageQtyAdd,
          guestSelfHelpImageQtySub, guestSelfHelpImageQtyTxt, guestSelfHelpImageTitlePrice,
          guestSelfHelpTextAllprice2, img, layout, logo, modify, resName, sause, scrollView,
          subtractTip);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing dishName yields a name ending in id/dishName, which is readable in a crash log where
    // the raw integer is not.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned in this case; the message is the fixed prefix followed by the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
