/*
 * Gives typed access to the five TextViews of the popwindow_shoppingcartpay_fun layout, whose root
 * is a LinearLayout. inflate creates the root, optionally adds it to a parent and passes it to
 * bind; bind looks up each TextView by id in order and constructs the binding only when all five
 * exist. If one is absent it throws with that id's resource name, so the public fields of a
 * constructed binding are never null.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class PopwindowShoppingcartpayFunBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root view to LinearLayout before constructing the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each TextView field is found under an id spelled exactly like the field name, for example
   * R.id.tvRate for the last one.
   */
  @NonNull
  public final TextView popSelectDiscount;

  @NonNull
  public final TextView popSelectHome;

  @NonNull
  public final TextView popSelectPrint;

  @NonNull
  public final TextView popSelectService;

  @NonNull
  public final TextView tvRate;

  private PopwindowShoppingcartpayFunBinding(@NonNull LinearLayout rootView,
      @NonNull TextView popSelectDiscount, @NonNull TextView popSelectHome,
      @NonNull TextView popSelectPrint, @NonNull TextView popSelectService,
      @NonNull TextView tvRate) {
    this.rootView = rootView;
    this.popSelectDiscount = popSelectDiscount;
    this.popSelectHome = popSelectHome;
    this.popSelectPrint = popSelectPrint;
    this.popSelectService = popSelectService;
    this.tvRate = tvRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowShoppingcartpayFunBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowShoppingcartpayFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching happens through the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popwindow_shoppingcartpay_fun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowShoppingcartpayFunBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Lookups stop at the first null with id still set. Example: if popSelectPrint and tvRate are
    // both absent, the block breaks at popSelectPrint, the third lookup, and only that name is
    // reported.
    missingId: {
      id = R.id.popSelectDiscount;
      TextView popSelectDiscount = ViewBindings.findChildViewById(rootView, id);
      if (popSelectDiscount == null) {
        break missingId;
      }

      id = R.id.popSelectHome;
      TextView popSelectHome = ViewBindings.findChildViewById(rootView, id);
      if (popSelectHome == null) {
        break missingId;
      }

      id = R.id.popSelectPrint;
      TextView popSelectPrint = ViewBindings.findChildViewById(rootView, id);
      if (popSelectPrint == null) {
        break missingId;
      }

      id = R.id.popSelectService;
      TextView popSelectService = ViewBindings.findChildViewById(rootView, id);
      if (popSelectService == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new PopwindowShoppingcartpayFunBinding((LinearLayout) rootView, popSelectDiscount,
          popSelectHome, popSelectPrint, popSelectService, tvRate);
    }
    // id still holds the failed lookup's value, which getResourceName turns into the full resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
