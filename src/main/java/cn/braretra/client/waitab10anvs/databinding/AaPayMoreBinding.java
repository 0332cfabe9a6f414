/*
 * Binds the pay-more layout to public final fields so callers reach each child without their own
 * lookups. The layout is a LinearLayout root with seven LinearLayout containers and six TextViews.
 * Both inflate overloads inflate R.layout.aa_pay_more and pass the result to bind, which is also
 * the entry point for a view inflated elsewhere. bind searches the thirteen IDs in a fixed order.
 * It either builds the binding with every view present or throws on the first one missing.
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

public final class AaPayMoreBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot hands callers the concrete class without a cast; it is the
   * same view bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addOrder;

  @NonNull
  public final LinearLayout addTogo;

  @NonNull
  public final LinearLayout addWater;

  @NonNull
  public final LinearLayout callService;

  @NonNull
  public final LinearLayout cleanOrder;

  @NonNull
  public final LinearLayout llMulti;

  @NonNull
  public final LinearLayout pay2;

  @NonNull
  public final TextView tvAddOrder;

  @NonNull
  public final TextView tvAddTogo;

  @NonNull
  public final TextView tvAddWater;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvPay;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private AaPayMoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addOrder,
      @NonNull LinearLayout addTogo, @NonNull LinearLayout addWater,
      @NonNull LinearLayout callService, @NonNull LinearLayout cleanOrder,
      @NonNull LinearLayout llMulti, @NonNull LinearLayout pay2, @NonNull TextView tvAddOrder,
      @NonNull TextView tvAddTogo, @NonNull TextView tvAddWater, @NonNull TextView tvClean,
      @NonNull TextView tvHelp, @NonNull TextView tvPay) {
    this.rootView = rootView;
    this.addOrder = addOrder;
    this.addTogo = addTogo;
    this.addWater = addWater;
    this.callService = callService;
    this.cleanOrder = cleanOrder;
    this.llMulti = llMulti;
    this.pay2 = pay2;
    this.tvAddOrder = tvAddOrder;
    this.tvAddTogo = tvAddTogo;
    this.tvAddWater = tvAddWater;
    this.tvClean = tvClean;
    this.tvHelp = tvHelp;
    this.tvPay = tvPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AaPayMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the root then carries no container layout params and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AaPayMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when attachToParent is true; the explicit addView below
    // does that, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.aa_pay_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AaPayMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_order;
      // The generic lookup casts to the local's type at this assignment, so an add_order view that
      // is not a LinearLayout throws ClassCastException rather than breaking out as missing.
      LinearLayout addOrder = ViewBindings.findChildViewById(rootView, id);
      if (addOrder == null) {
        break missingId;
      }

      id = R.id.add_togo;
      LinearLayout addTogo = ViewBindings.findChildViewById(rootView, id);
      if (addTogo == null) {
        break missingId;
      }

      id = R.id.add_water;
      LinearLayout addWater = ViewBindings.findChildViewById(rootView, id);
      if (addWater == null) {
        break missingId;
      }

      id = R.id.call_service;
      LinearLayout callService = ViewBindings.findChildViewById(rootView, id);
      if (callService == null) {
        break missingId;
      }

      id = R.id.clean_order;
      LinearLayout cleanOrder = ViewBindings.findChildViewById(rootView, id);
      if (cleanOrder == null) {
        break missingId;
      }

      id = R.id.llMulti;
      LinearLayout llMulti = ViewBindings.findChildViewById(rootView, id);
      if (llMulti == null) {
        break missingId;
      }

      id = R.id.pay2;
      LinearLayout pay2 = ViewBindings.findChildViewById(rootView, id);
      if (pay2 == null) {
        break missingId;
      }

      // From here the TextViews are checked; tvAddOrder and tvPay are IDs that AapayItemBinding
      // also looks up, but each search is confined to its own root.
      id = R.id.tvAddOrder;
      TextView tvAddOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOrder == null) {
        break missingId;
      }

      id = R.id.tvAddTogo;
      TextView tvAddTogo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTogo == null) {
        break missingId;
      }

      id = R.id.tvAddWater;
      TextView tvAddWater = ViewBindings.findChildViewById(rootView, id);
      if (tvAddWater == null) {
        break missingId;
      }

      id = R.id.tvClean;
      TextView tvClean = ViewBindings.findChildViewById(rootView, id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the seven LinearLayouts share one
      // type, so swapping two of them would still compile and bind the wrong views.
      return new AaPayMoreBinding((LinearLayout) rootView, addOrder, addTogo, addWater, callService,
          cleanOrder, llMulti, pay2, tvAddOrder, tvAddTogo, tvAddWater, tvClean, tvHelp, tvPay);
    }
    // id names the lookup that broke out of the block. If add_order through clean_order are found
    // but llMulti is not, the exception names llMulti, and pay2 and the TextViews are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
