/*
 * Binds the pay item layout, a LinearLayout root with twenty-one required children, to public
 * final fields. The children are one RelativeLayout, two EditTexts, six ImageViews, three
 * LinearLayouts and nine TextViews. Both inflate overloads inflate R.layout.aapay_item and hand
 * the root to bind. bind checks every child in declaration order and creates the binding only when
 * all of them are found. Because each lookup is confined to the given root, several rows can be
 * bound from the same layout without their views mixing.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class AapayItemBinding implements ViewBinding {
  /**
   * The row's own root, returned by getRoot; the child fields all come from searches beneath this
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only RelativeLayout child. R.id.camera is also looked up by ActivityCameraBinding, where
   * it must be a CameraView, so the one ID stands for different view classes in the two layouts.
   */
  @NonNull
  public final RelativeLayout camera;

  @NonNull
  public final EditText et;

  @NonNull
  public final EditText etShare;

  @NonNull
  public final ImageView ivAddOrder;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivXia;

  @NonNull
  public final LinearLayout llMyorder;

  @NonNull
  public final LinearLayout llMyorderH;

  @NonNull
  public final LinearLayout llOrder;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAddOrder;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvTogo;

  /**
   * Private; bind is the only caller and passes the twenty-one views in field order after checking
   * each for null.
   */
  private AapayItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout camera,
      @NonNull EditText et, @NonNull EditText etShare, @NonNull ImageView ivAddOrder,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCamera, @NonNull ImageView ivMore,
      @NonNull ImageView ivShare, @NonNull ImageView ivXia, @NonNull LinearLayout llMyorder,
      @NonNull LinearLayout llMyorderH, @NonNull LinearLayout llOrder, @NonNull TextView tvAdd,
      @NonNull TextView tvAddOrder, @NonNull TextView tvNo, @NonNull TextView tvOrder,
      @NonNull TextView tvOrderName, @NonNull TextView tvOrderNum, @NonNull TextView tvOrderPrice,
      @NonNull TextView tvPay, @NonNull TextView tvTogo) {
    this.rootView = rootView;
    this.camera = camera;
    this.et = et;
    this.etShare = etShare;
    this.ivAddOrder = ivAddOrder;
    this.ivAvatar = ivAvatar;
    this.ivCamera = ivCamera;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.ivXia = ivXia;
    this.llMyorder = llMyorder;
    this.llMyorderH = llMyorderH;
    this.llOrder = llOrder;
    this.tvAdd = tvAdd;
    this.tvAddOrder = tvAddOrder;
    this.tvNo = tvNo;
    this.tvOrder = tvOrder;
    this.tvOrderName = tvOrderName;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderPrice = tvOrderPrice;
    this.tvPay = tvPay;
    this.tvTogo = tvTogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AapayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row gets no container layout params; callers that need them should use
    // the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AapayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens through the addView below, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.aapay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AapayItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.camera;
      // Each local's declared type sets the cast applied to the lookup, so a camera view that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.etShare;
      EditText etShare = ViewBindings.findChildViewById(rootView, id);
      if (etShare == null) {
        break missingId;
      }

      id = R.id.ivAddOrder;
      ImageView ivAddOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivAddOrder == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      // The resource ID is iv_more while the field is ivMore; the same split applies to iv_xia and
      // ivXia, so a layout change to either ID must be matched here.
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_xia;
      ImageView ivXia = ViewBindings.findChildViewById(rootView, id);
      if (ivXia == null) {
        break missingId;
      }

      id = R.id.llMyorder;
      LinearLayout llMyorder = ViewBindings.findChildViewById(rootView, id);
      if (llMyorder == null) {
        break missingId;
      }

      id = R.id.llMyorderH;
      LinearLayout llMyorderH = ViewBindings.findChildViewById(rootView, id);
      if (llMyorderH == null) {
        break missingId;
      }

      id = R.id.llOrder;
      LinearLayout llOrder = ViewBindings.findChildViewById(rootView, id);
      if (llOrder == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      // R.id.tvAddOrder and, below, R.id.tvPay are the same constants AaPayMoreBinding uses; the
      // search is scoped to this root, so the other layout's views are never returned.
      id = R.id.tvAddOrder;
      TextView tvAddOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOrder == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvOrder;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tvOrderName;
      TextView tvOrderName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tvOrderNum;
      TextView tvOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tvOrderPrice;
      TextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvTogo;
      TextView tvTogo = ViewBindings.findChildViewById(rootView, id);
      if (tvTogo == null) {
        break missingId;
      }

      // Argument order must match the constructor; many arguments share a type, such as the nine
      // TextViews, so a swap would compile and bind the wrong view.
      return new AapayItemBinding((LinearLayout) rootView, camera, et, etShare, ivAddOrder,
          ivAvatar, ivCamera, ivMore, ivShare, ivXia, llMyorder, llMyorderH, llOrder, tvAdd,
          tvAddOrder, tvNo, tvOrder, tvOrderName, tvOrderNum, tvOrderPrice, tvPay, tvTogo);
    }
    // id names the first child that was not found. If camera, et and etShare are present but
    // ivAddOrder is not, the message names ivAddOrder and the remaining eighteen IDs are not
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
