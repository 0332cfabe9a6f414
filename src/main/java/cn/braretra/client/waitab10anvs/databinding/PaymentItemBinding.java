/*
 * Binds payment_item, whose LinearLayout root is also exposed as the llMain field, together with
 * four TextViews found below it. bind casts the root first, then looks up the TextViews in order,
 * and either builds the binding or throws, naming the first missing id.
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

public final class PaymentItemBinding implements ViewBinding {
  /**
   * Always the same object as llMain; both fields hold the root passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvAmt;

  @NonNull
  public final TextView tvCkn;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTotal;

  private PaymentItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMain,
      @NonNull TextView tvAmt, @NonNull TextView tvCkn, @NonNull TextView tvTips,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.tvAmt = tvAmt;
    this.tvCkn = tvCkn;
    this.tvTips = tvTips;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the inflated root; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported below.
    int id;
    missingId: {
      // The root itself is llMain, so it is cast rather than looked up. A root that is not a
      // LinearLayout fails here with a ClassCastException before any lookup runs.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.tv_amt;
      TextView tvAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvAmt == null) {
        break missingId;
      }

      id = R.id.tv_ckn;
      TextView tvCkn = ViewBindings.findChildViewById(rootView, id);
      if (tvCkn == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // rootView and llMain are passed as the same object, so getRoot() == llMain.
      return new PaymentItemBinding((LinearLayout) rootView, llMain, tvAmt, tvCkn, tvTips, tvTotal);
    }
    // Only the four TextView ids can reach this point, because llMain never breaks out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
