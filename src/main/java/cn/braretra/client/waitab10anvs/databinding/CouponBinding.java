/*
 * Binds the coupon layout: a LinearLayout root with eight Buttons and two TextViews, each exposed
 * as a non-null field. Either inflate overload inflates the layout and passes the root to bind,
 * which can also be used on its own with a root created elsewhere. bind finds the ten children by
 * id in declaration order and constructs the binding only when every one exists. Otherwise it
 * throws NullPointerException naming the first id that is absent.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class CouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id coupon_, which ends in an underscore that the field name drops. The layout
   * id must keep that exact spelling for bind to find it.
   */
  @NonNull
  public final Button coupon;

  /**
   * Looked up under coupon_10. coupon100, coupon20, coupon5 and coupon50 follow the same pattern,
   * with the id suffix matching the field suffix.
   */
  @NonNull
  public final Button coupon10;

  @NonNull
  public final Button coupon100;

  @NonNull
  public final Button coupon20;

  @NonNull
  public final Button coupon5;

  @NonNull
  public final Button coupon50;

  @NonNull
  public final Button couponCancel;

  @NonNull
  public final Button couponOk;

  @NonNull
  public final TextView couponSubtotal;

  @NonNull
  public final TextView subtotal;

  /**
   * Private, so an instance exists only through bind, with all ten views already resolved.
   */
  private CouponBinding(@NonNull LinearLayout rootView, @NonNull Button coupon,
      @NonNull Button coupon10, @NonNull Button coupon100, @NonNull Button coupon20,
      @NonNull Button coupon5, @NonNull Button coupon50, @NonNull Button couponCancel,
      @NonNull Button couponOk, @NonNull TextView couponSubtotal, @NonNull TextView subtotal) {
    this.rootView = rootView;
    this.coupon = coupon;
    this.coupon10 = coupon10;
    this.coupon100 = coupon100;
    this.coupon20 = coupon20;
    this.coupon5 = coupon5;
    this.coupon50 = coupon50;
    this.couponCancel = couponCancel;
    this.couponOk = couponOk;
    this.couponSubtotal = couponSubtotal;
    this.subtotal = subtotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Keeps attachToRoot false so that the returned view is the coupon root, which bind expects,
    // and not the parent. The parent still supplies the layout params.
    View root = inflater.inflate(R.layout.coupon, parent, false);
    if (attachToParent) {
      // Attaches the root when requested. It throws NullPointerException if parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ten lookups run in field order. If coupon_ is present but coupon_10 and coupon_ok are
    // missing, id is R.id.coupon_10 at the break, so that is the name reported.
    missingId: {
      id = R.id.coupon_;
      Button coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.coupon_10;
      Button coupon10 = ViewBindings.findChildViewById(rootView, id);
      if (coupon10 == null) {
        break missingId;
      }

      id = R.id.coupon_100;
      Button coupon100 = ViewBindings.findChildViewById(rootView, id);
      if (coupon100 == null) {
        break missingId;
      }

      id = R.id.coupon_20;
      Button coupon20 = ViewBindings.findChildViewById(rootView, id);
      if (coupon20 == null) {
        break missingId;
      }

      id = R.id.coupon_5;
      Button coupon5 = ViewBindings.findChildViewById(rootView, id);
      if (coupon5 == null) {
        break missingId;
      }

      id = R.id.coupon_50;
      Button coupon50 = ViewBindings.findChildViewById(rootView, id);
      if (coupon50 == null) {
        break missingId;
      }

      id = R.id.coupon_cancel;
      Button couponCancel = ViewBindings.findChildViewById(rootView, id);
      if (couponCancel == null) {
        break missingId;
      }

      id = R.id.coupon_ok;
      Button couponOk = ViewBindings.findChildViewById(rootView, id);
      if (couponOk == null) {
        break missingId;
      }

      id = R.id.coupon_subtotal;
      TextView couponSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (couponSubtotal == null) {
        break missingId;
      }

      // subtotal and couponSubtotal come from different ids, subtotal and coupon_subtotal, and
      // both must be present.
      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all ten lookups succeed, so a root of another
      // type fails with ClassCastException here.
      return new CouponBinding((LinearLayout) rootView, coupon, coupon10, coupon100, coupon20,
          coupon5, coupon50, couponCancel, couponOk, couponSubtotal, subtotal);
    }
    // Translates the failing numeric id into its "package:id/name" resource name, so the exception
    // text identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
