/*
 * Holds typed references to the views of the mygallery_item_layout2 layout, so callers reach each
 * child without their own lookups. Either inflate overload builds that layout and passes the root
 * to bind. bind looks up every required child id in a fixed order and constructs the binding only
 * when all of them are found. The root must be a LinearLayout, and it serves both as getRoot() and
 * as the layout field. A finished binding keeps no other state, and its fields never change after
 * construction.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.ChTextView;
import cn.braretra.view.EnTextView;
import cn.braretra.view.MarqueeView;

@SuppressWarnings("CheckResult")
public final class MygalleryItemLayout2Binding implements ViewBinding {
  /**
   * The inflated root; bind casts it to LinearLayout, and getRoot returns this same object.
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
  public final ChTextView guestSelfHelpImageDesch2;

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

  @NonNull
  public final ImageView ivLaba;

  /**
   * Not looked up by id: bind assigns the root view itself, so this is the same object getRoot
   * returns, distinct from the llCh child.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout llCh;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button modify;

  @NonNull
  public final TextView resName;

  @NonNull
  public final ChTextView sause;

  @NonNull
  public final TextView subtractTip;

  @NonNull
  public final TextView tvPsw;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned non-null; the NonNull annotations on the fields rely on that check.
   */
  private MygalleryItemLayout2Binding(@NonNull LinearLayout rootView, @NonNull TextView addTip,
      @NonNull Button back, @NonNull TextView dishName, @NonNull ChTextView guestSelfHelpImageDesch,
      @NonNull ChTextView guestSelfHelpImageDesch2, @NonNull EnTextView guestSelfHelpImageDesen,
      @NonNull TextView guestSelfHelpImageInfo, @NonNull TextView guestSelfHelpImageInfo2,
      @NonNull TextView guestSelfHelpImageInfo3, @NonNull TextView guestSelfHelpImageInfo4,
      @NonNull TextView guestSelfHelpImageItemTitle, @NonNull TextView guestSelfHelpImagePrice,
      @NonNull ImageButton guestSelfHelpImageQtyAdd, @NonNull ImageButton guestSelfHelpImageQtySub,
      @NonNull TextView guestSelfHelpImageQtyTxt, @NonNull EnTextView guestSelfHelpImageTitlePrice,
      @NonNull MarqueeView guestSelfHelpTextAllprice2, @NonNull ImageView img,
      @NonNull ImageView ivLaba, @NonNull LinearLayout layout, @NonNull LinearLayout llCh,
      @NonNull ImageView logo, @NonNull Button modify, @NonNull TextView resName,
      @NonNull ChTextView sause, @NonNull TextView subtractTip, @NonNull TextView tvPsw) {
    this.rootView = rootView;
    this.addTip = addTip;
    this.back = back;
    this.dishName = dishName;
    this.guestSelfHelpImageDesch = guestSelfHelpImageDesch;
    this.guestSelfHelpImageDesch2 = guestSelfHelpImageDesch2;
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
    this.ivLaba = ivLaba;
    this.layout = layout;
    this.llCh = llCh;
    this.logo = logo;
    this.modify = modify;
    this.resName = resName;
    this.sause = sause;
    this.subtractTip = subtractTip;
    this.tvPsw = tvPsw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached; it
   * is equivalent to the three-argument form with null and false.
   */
  @NonNull
  public static MygalleryItemLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MygalleryItemLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false, so the inflater returns the layout's own root
    // rather than the parent; a non-null parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.mygallery_item_layout2, parent, false);
    // Attaching by hand requires a non-null parent; with attachToParent true and parent null,
    // addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree carries these ids, not only one from inflate; each lookup
   * searches below rootView, and the first null result stops all further checks.
   */
  @NonNull
  public static MygalleryItemLayout2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names the missing view.
    int id;
    // Example: if both back and tv_psw are absent, the checks stop at back, so id holds R.id.back
    // and only back is named in the exception; tv_psw is reported only once back exists.
    missingId: {
      id = R.id.add_tip;
      // The type of the variable sets the generic return type of findChildViewById, so a view with
      // this id but a different class fails here with ClassCastException rather than with the
      // missing-view exception.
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

      id = R.id.guest_self_help_image_desch2;
      ChTextView guestSelfHelpImageDesch2 = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageDesch2 == null) {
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

      id = R.id.iv_laba;
      ImageView ivLaba = ViewBindings.findChildViewById(rootView, id);
      if (ivLaba == null) {
        break missingId;
      }

      // The root itself fills the layout field, with no id check; a root that is not a
      // LinearLayout fails here with ClassCastException, and only after every earlier lookup has
      // succeeded.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.ll_ch;
      LinearLayout llCh = ViewBindings.findChildViewById(rootView, id);
      if (llCh == null) {
        break missingId;
      }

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

      id = R.id.subtract_tip;
      TextView subtractTip = ViewBindings.findChildViewById(rootView, id);
      if (subtractTip == null) {
        break missingId;
      }

      id = R.id.tv_psw;
      TextView tvPsw = ViewBindings.findChildViewById(rootView, id);
      if (tvPsw == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast again for the rootView
      // field, which makes it the same object as layout.
      return new MygalleryItemLayout2Binding((LinearLayout) rootView, addTip, back, dishName,
          guestSelfHelpImageDesch, guestSelfHelpImageDesch2, guestSelfHelpImageDesen,
          guestSelfHelpImageInfo, guestSelfHelpImageInfo2, guestSelfHelpImageInfo3,
          guestSelfHelpImageInfo4, guestSelfHelpImageItemTitle, guestSelfHelpImagePrice,
          guestSelfHelpImageQtyAdd, guestSelfHelpImageQtySub, guestSelfHelpImageQtyTxt,
          guestSelfHelpImageTitlePrice, guestSelfHelpTextAllprice2, img, ivLaba, layout, llCh, logo,
          modify, resName, sause, subtractTip, tvPsw);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message shows
    // the name used in the layout rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException rather than returned as null, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
