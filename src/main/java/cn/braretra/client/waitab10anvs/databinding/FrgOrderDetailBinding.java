/*
 * Binds the frg_order_detail layout: it resolves twelve child views under a LinearLayout root and
 * holds them in final fields for the caller. Both inflate overloads end in bind, which either
 * returns a fully populated instance or throws before any object exists, so no instance ever has a
 * null view field.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class FrgOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final ImageView ivLng;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final RelativeLayout llTopListview;

  @NonNull
  public final TextView model;

  /**
   * Declared as plain View, so any view class under R.id.spline satisfies the lookup; the other
   * fields require their declared class.
   */
  @NonNull
  public final View spline;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final TextView tipsAllprice;

  @NonNull
  public final TextView tipsAllpriceTitle;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvNotMyOrder;

  /**
   * Only called from bind after all twelve lookups succeed.
   */
  private FrgOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull Button close,
      @NonNull ImageView ivLng, @NonNull ListView listview, @NonNull LinearLayout llTip,
      @NonNull RelativeLayout llTopListview, @NonNull TextView model, @NonNull View spline,
      @NonNull TextView tip2, @NonNull TextView tipsAllprice, @NonNull TextView tipsAllpriceTitle,
      @NonNull TextView tvClose, @NonNull TextView tvNotMyOrder) {
    this.rootView = rootView;
    this.close = close;
    this.ivLng = ivLng;
    this.listview = listview;
    this.llTip = llTip;
    this.llTopListview = llTopListview;
    this.model = model;
    this.spline = spline;
    this.tip2 = tip2;
    this.tipsAllprice = tipsAllprice;
    this.tipsAllpriceTitle = tipsAllpriceTitle;
    this.tvClose = tvClose;
    this.tvNotMyOrder = tvNotMyOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, which the three-argument overload allows
    // because addView is then never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand afterwards; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.frg_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgOrderDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step stores the id before searching, so on a break id names exactly the view that was
    // not found; because the lookups are ordered, when several views are absent only the first in
    // this order, starting with close, is reported.
    missingId: {
      id = R.id.close;
      // findChildViewById returns the generic target type, so a view with this id that is not a
      // Button causes ClassCastException here instead of the missing-view exception.
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_lng;
      ImageView ivLng = ViewBindings.findChildViewById(rootView, id);
      if (ivLng == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.ll_top_listview;
      RelativeLayout llTopListview = ViewBindings.findChildViewById(rootView, id);
      if (llTopListview == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.spline;
      View spline = ViewBindings.findChildViewById(rootView, id);
      if (spline == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.tips_allprice;
      TextView tipsAllprice = ViewBindings.findChildViewById(rootView, id);
      if (tipsAllprice == null) {
        break missingId;
      }

      id = R.id.tips_allprice_title;
      TextView tipsAllpriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsAllpriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_not_my_order;
      TextView tvNotMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvNotMyOrder == null) {
        break missingId;
      }

      // Reached only when none of the twelve lookups broke out; the cast to LinearLayout fails
      // with ClassCastException if rootView is another kind of view.
      return new FrgOrderDetailBinding((LinearLayout) rootView, close, ivLng, listview, llTip,
          llTopListview, model, spline, tip2, tipsAllprice, tipsAllpriceTitle, tvClose,
          tvNotMyOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message ends with the resource name resolved on the
    // line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
