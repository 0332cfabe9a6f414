/*
 * Connects the guest_self_help_image_item layout to one typed, final field per view, so callers
 * reach each view without their own lookups. Callers go through inflate, which inflates the layout
 * and hands the root to bind. bind checks each child id in a fixed order and passes the results to
 * the private constructor only when every lookup succeeds. The root view is stored twice: as
 * rootView and as guestSelfHelpImageLinearlayout. If a required child is absent, bind throws a
 * NullPointerException naming the first missing id, and no object is built.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.rewrite.TouchView;
import cn.braretra.view.GuestBigSettingCatxMultiPointLayout;

/**
 * Once bind returns an instance, its fields are never reassigned, so the references can be held
 * for as long as the inflated view tree.
 */
public final class GuestSelfHelpImageItemBinding implements ViewBinding {
  /**
   * Holds the same object as guestSelfHelpImageLinearlayout, because bind passes the root view
   * into both constructor parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton erweimaImage;

  @NonNull
  public final TextView guestSelfHelpAllqty;

  @NonNull
  public final Button guestSelfHelpImageBtn;

  @NonNull
  public final Button guestSelfHelpImageCancel;

  @NonNull
  public final TextView guestSelfHelpImageDesch;

  @NonNull
  public final TextView guestSelfHelpImageDesen;

  @NonNull
  public final Button guestSelfHelpImageEditSauce;

  @NonNull
  public final TextView guestSelfHelpImageInfo;

  @NonNull
  public final TextView guestSelfHelpImageInfo2;

  @NonNull
  public final Button guestSelfHelpImageInvisible;

  /**
   * This field and settingCatxMultipointLayout use types from this project's own packages rather
   * than the platform. The id lookup assigns into the declared type, so a view of an incompatible
   * class under that id fails with a ClassCastException inside bind.
   */
  @NonNull
  public final TouchView guestSelfHelpImageItemImage;

  @NonNull
  public final TextView guestSelfHelpImageItemTitle;

  @NonNull
  public final ImageButton guestSelfHelpImageLang;

  @NonNull
  public final LinearLayout guestSelfHelpImageLayout;

  @NonNull
  public final RelativeLayout guestSelfHelpImageLayout2;

  /**
   * Filled from the root view itself, not from a child lookup, so it is always identical to the
   * value getRoot returns.
   */
  @NonNull
  public final RelativeLayout guestSelfHelpImageLinearlayout;

  @NonNull
  public final LinearLayout guestSelfHelpImageOptnLayout;

  @NonNull
  public final TextView guestSelfHelpImageOrderTxt;

  @NonNull
  public final TextView guestSelfHelpImagePrice;

  @NonNull
  public final ImageButton guestSelfHelpImageQtyAdd;

  @NonNull
  public final ImageButton guestSelfHelpImageQtySub;

  @NonNull
  public final TextView guestSelfHelpImageQtyTitle;

  @NonNull
  public final TextView guestSelfHelpImageQtyTxt;

  @NonNull
  public final TextView guestSelfHelpImageSauceTxt;

  @NonNull
  public final Button guestSelfHelpSelect;

  @NonNull
  public final TextView guestSelfHelpTextAllprice3;

  @NonNull
  public final ImageButton pagedown;

  @NonNull
  public final ImageButton pageup;

  @NonNull
  public final GuestBigSettingCatxMultiPointLayout settingCatxMultipointLayout;

  /**
   * Only bind calls this constructor. The parameters must stay in the same order as the arguments
   * at the return in bind. Many neighbours share a type (TextView, Button, ImageButton), so
   * swapping two of them would still compile and silently wire the wrong views.
   */
  private GuestSelfHelpImageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton erweimaImage, @NonNull TextView guestSelfHelpAllqty,
      @NonNull Button guestSelfHelpImageBtn, @NonNull Button guestSelfHelpImageCancel,
      @NonNull TextView guestSelfHelpImageDesch, @NonNull TextView guestSelfHelpImageDesen,
      @NonNull Button guestSelfHelpImageEditSauce, @NonNull TextView guestSelfHelpImageInfo,
      @NonNull TextView guestSelfHelpImageInfo2, @NonNull Button guestSelfHelpImageInvisible,
      @NonNull TouchView guestSelfHelpImageItemImage,
      @NonNull TextView guestSelfHelpImageItemTitle, @NonNull ImageButton guestSelfHelpImageLang,
      @NonNull LinearLayout guestSelfHelpImageLayout,
      @NonNull RelativeLayout guestSelfHelpImageLayout2,
      @NonNull RelativeLayout guestSelfHelpImageLinearlayout,
      @NonNull LinearLayout guestSelfHelpImageOptnLayout,
      @NonNull TextView guestSelfHelpImageOrderTxt, @NonNull TextView guestSelfHelpImagePrice,
      @NonNull ImageButton guestSelfHelpImageQtyAdd, @NonNull ImageButton guestSelfHelpImageQtySub,
      @NonNull TextView guestSelfHelpImageQtyTitle, @NonNull TextView guestSelfHelpImageQtyTxt,
      @NonNull TextView guestSelfHelpImageSauceTxt, @NonNull Button guestSelfHelpSelect,
      @NonNull TextView guestSelfHelpTextAllprice3, @NonNull ImageButton pagedown,
      @NonNull ImageButton pageup, @NonNull GuestBigSettingCatxMultiPointLayout settingCatxMultipointLayout) {
    // No null checks are made here; the non-null contract rests on bind having rejected every
    // missing view before this point.
    this.rootView = rootView;
    this.erweimaImage = erweimaImage;
    this.guestSelfHelpAllqty = guestSelfHelpAllqty;
    this.guestSelfHelpImageBtn = guestSelfHelpImageBtn;
    this.guestSelfHelpImageCancel = guestSelfHelpImageCancel;
    this.guestSelfHelpImageDesch = guestSelfHelpImageDesch;
    this.guestSelfHelpImageDesen = guestSelfHelpImageDesen;
    this.guestSelfHelpImageEditSauce = guestSelfHelpImageEditSauce;
    this.guestSelfHelpImageInfo = guestSelfHelpImageInfo;
    this.guestSelfHelpImageInfo2 = guestSelfHelpImageInfo2;
    this.guestSelfHelpImageInvisible = guestSelfHelpImageInvisible;
    this.guestSelfHelpImageItemImage = guestSelfHelpImageItemImage;
    this.guestSelfHelpImageItemTitle = guestSelfHelpImageItemTitle;
    this.guestSelfHelpImageLang = guestSelfHelpImageLang;
    this.guestSelfHelpImageLayout = guestSelfHelpImageLayout;
    this.guestSelfHelpImageLayout2 = guestSelfHelpImageLayout2;
    // Receives the root view cast to RelativeLayout.
    this.guestSelfHelpImageLinearlayout = guestSelfHelpImageLinearlayout;
    this.guestSelfHelpImageOptnLayout = guestSelfHelpImageOptnLayout;
    this.guestSelfHelpImageOrderTxt = guestSelfHelpImageOrderTxt;
    this.guestSelfHelpImagePrice = guestSelfHelpImagePrice;
    this.guestSelfHelpImageQtyAdd = guestSelfHelpImageQtyAdd;
    this.guestSelfHelpImageQtySub = guestSelfHelpImageQtySub;
    this.guestSelfHelpImageQtyTitle = guestSelfHelpImageQtyTitle;
    this.guestSelfHelpImageQtyTxt = guestSelfHelpImageQtyTxt;
    this.guestSelfHelpImageSauceTxt = guestSelfHelpImageSauceTxt;
    this.guestSelfHelpSelect = guestSelfHelpSelect;
    this.guestSelfHelpTextAllprice3 = guestSelfHelpTextAllprice3;
    this.pagedown = pagedown;
    this.pageup = pageup;
    this.settingCatxMultipointLayout = settingCatxMultipointLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers can use
    // layout-specific methods without a cast.
    return rootView;
  }

  @NonNull
  public static GuestSelfHelpImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflater has no container to build LayoutParams for
    // the root. The caller must supply them, or the default ones are used when the view is added
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestSelfHelpImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. LayoutInflater returns the parent instead of the
    // new view when it attaches, and bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.guest_self_help_image_item, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, or this addView call
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any view missing from the inflated tree surfaces here as the exception thrown by bind.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout, since it is cast to that type both for the
   * root field and for guestSelfHelpImageLinearlayout. The 28 child lookups run in field order,
   * and the first failure stops the rest.
   */
  @NonNull
  public static GuestSelfHelpImageItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    // The return at the end of this labelled block is reached only if none of the 28 checks breaks
    // out. Any break skips straight to building the error message below.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. For that reason the root is bound separately further down.
      id = R.id.erweima_image;
      ImageButton erweimaImage = ViewBindings.findChildViewById(rootView, id);
      if (erweimaImage == null) {
        break missingId;
      }

      id = R.id.guest_self_help_allqty;
      TextView guestSelfHelpAllqty = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpAllqty == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_btn;
      Button guestSelfHelpImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageBtn == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_cancel;
      Button guestSelfHelpImageCancel = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageCancel == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_desch;
      TextView guestSelfHelpImageDesch = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageDesch == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_desen;
      TextView guestSelfHelpImageDesen = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageDesen == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_edit_sauce;
      Button guestSelfHelpImageEditSauce = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageEditSauce == null) {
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

      id = R.id.guest_self_help_image_invisible;
      Button guestSelfHelpImageInvisible = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageInvisible == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_item_image;
      TouchView guestSelfHelpImageItemImage = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageItemImage == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_item_title;
      TextView guestSelfHelpImageItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageItemTitle == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_lang;
      ImageButton guestSelfHelpImageLang = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageLang == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_layout;
      LinearLayout guestSelfHelpImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageLayout == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_layout2;
      RelativeLayout guestSelfHelpImageLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageLayout2 == null) {
        break missingId;
      }

      // No lookup and no null check are done for this field, and id keeps the value from the
      // previous lookup. It is only overwritten by the next lookup, so a later failure still
      // reports that lookup's own id.
      RelativeLayout guestSelfHelpImageLinearlayout = (RelativeLayout) rootView;

      id = R.id.guest_self_help_image_optn_layout;
      LinearLayout guestSelfHelpImageOptnLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageOptnLayout == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_order_txt;
      TextView guestSelfHelpImageOrderTxt = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageOrderTxt == null) {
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

      id = R.id.guest_self_help_image_qty_title;
      TextView guestSelfHelpImageQtyTitle = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageQtyTitle == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_qty_txt;
      TextView guestSelfHelpImageQtyTxt = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageQtyTxt == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_sauce_txt;
      TextView guestSelfHelpImageSauceTxt = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageSauceTxt == null) {
        break missingId;
      }

      id = R.id.guest_self_help_select;
      Button guestSelfHelpSelect = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpSelect == null) {
        break missingId;
      }

      id = R.id.guest_self_help_text_allprice3;
      TextView guestSelfHelpTextAllprice3 = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpTextAllprice3 == null) {
        break missingId;
      }

      id = R.id.pagedown;
      ImageButton pagedown = ViewBindings.findChildViewById(rootView, id);
      if (pagedown == null) {
        break missingId;
      }

      id = R.id.pageup;
      ImageButton pageup = ViewBindings.findChildViewById(rootView, id);
      if (pageup == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all 28 child views were found and the casts
      // to their declared types succeeded.
      id = R.id.setting_catx_multipoint_layout;
      GuestBigSettingCatxMultiPointLayout settingCatxMultipointLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingCatxMultipointLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly, with rootView appearing
      // twice: cast for the root field and, via guestSelfHelpImageLinearlayout, for the root's own
      // slot.
      return new GuestSelfHelpImageItemBinding((RelativeLayout) rootView, erweimaImage,
          guestSelfHelpAllqty, guestSelfHelpImageBtn, guestSelfHelpImageCancel,
          guestSelfHelpImageDesch, guestSelfHelpImageDesen, guestSelfHelpImageEditSauce,
          guestSelfHelpImageInfo, guestSelfHelpImageInfo2, guestSelfHelpImageInvisible,
          guestSelfHelpImageItemImage, guestSelfHelpImageItemTitle, guestSelfHelpImageLang,
          guestSelfHelpImageLayout, guestSelfHelpImageLayout2, guestSelfHelpImageLinearlayout,
          guestSelfHelpImageOptnLayout, guestSelfHelpImageOrderTxt, guestSelfHelpImagePrice,
          guestSelfHelpImageQtyAdd, guestSelfHelpImageQtySub, guestSelfHelpImageQtyTitle,
          guestSelfHelpImageQtyTxt, guestSelfHelpImageSauceTxt, guestSelfHelpSelect,
          guestSelfHelpTextAllprice3, pagedown, pageup, settingCatxMultipointLayout);
    }
    // id holds the value assigned just before the failing check. For example, if every view but
    // pageup is present, id equals R.id.pageup, and getResourceName turns it into its
    // package:type/name form. Only the first missing view is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The type stays NullPointerException so that callers catching it see the same failure whether
    // the view is missing at bind time or later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
