/*
 * Inflates or wraps the info_call_waiter layout and keeps typed references to its RelativeLayout
 * root, the idIvTip TextView and the llT1 LinearLayout. Both inflate overloads end in bind, which
 * looks up each required child under the root. If a child is absent, bind throws a
 * NullPointerException that names the first id it could not find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class InfoCallWaiterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idIvTip;

  @NonNull
  public final LinearLayout llT1;

  /**
   * Private, so each instance comes from bind and is built only after both child lookups
   * succeeded.
   */
  private InfoCallWaiterBinding(@NonNull RelativeLayout rootView, @NonNull TextView idIvTip,
      @NonNull LinearLayout llT1) {
    this.rootView = rootView;
    this.idIvTip = idIvTip;
    this.llT1 = llT1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCallWaiterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent only so the root gets matching layout params; the view is added
   * here instead, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static InfoCallWaiterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_call_waiter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCallWaiterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the failed id; idIvTip is
    // checked first, so if both children are missing only id_iv_tip is reported.
    missingId: {
      id = R.id.id_iv_tip;
      TextView idIvTip = ViewBindings.findChildViewById(rootView, id);
      if (idIvTip == null) {
        break missingId;
      }

      id = R.id.ll_t1;
      LinearLayout llT1 = ViewBindings.findChildViewById(rootView, id);
      if (llT1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new InfoCallWaiterBinding((RelativeLayout) rootView, idIvTip, llT1);
    }
    // getResourceName gives the full resource name, so a missing ll_t1 yields a message ending in
    // "id/ll_t1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
