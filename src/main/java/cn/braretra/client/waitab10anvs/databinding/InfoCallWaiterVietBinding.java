/*
 * Inflates or wraps the info_call_waiter_viet layout and keeps typed references to its
 * RelativeLayout root, the idIvTip TextView and two LinearLayouts, llT1 and llT2. Both inflate
 * overloads end in bind, which looks up the three children in a fixed order. If any is absent,
 * bind throws a NullPointerException that names the first id it could not find.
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

public final class InfoCallWaiterVietBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idIvTip;

  @NonNull
  public final LinearLayout llT1;

  @NonNull
  public final LinearLayout llT2;

  /**
   * Private, so each instance comes from bind and is built only after all three lookups succeeded.
   */
  private InfoCallWaiterVietBinding(@NonNull RelativeLayout rootView, @NonNull TextView idIvTip,
      @NonNull LinearLayout llT1, @NonNull LinearLayout llT2) {
    this.rootView = rootView;
    this.idIvTip = idIvTip;
    this.llT1 = llT1;
    this.llT2 = llT2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCallWaiterVietBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses parent only for the root's layout params; the root is added to parent
   * afterwards, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static InfoCallWaiterVietBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_call_waiter_viet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCallWaiterVietBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in the order id_iv_tip, ll_t1, ll_t2, and id is set before each one, so a break
    // leaves it on the failed id; if ll_t1 and ll_t2 are both missing, only ll_t1 is reported.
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

      id = R.id.ll_t2;
      LinearLayout llT2 = ViewBindings.findChildViewById(rootView, id);
      if (llT2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new InfoCallWaiterVietBinding((RelativeLayout) rootView, idIvTip, llT1, llT2);
    }
    // getResourceName gives the full name, so a missing ll_t2 yields a message ending in
    // "id/ll_t2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
