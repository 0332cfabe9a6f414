/*
 * Inflates or wraps the info_call_waiter_en layout and keeps typed references to its
 * RelativeLayout root and the idIvTip TextView. Both inflate overloads end in bind, which looks up
 * the single required child. If that child is absent, bind throws a NullPointerException naming
 * its resource id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class InfoCallWaiterEnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idIvTip;

  /**
   * Private, so each instance comes from bind after idIvTip was found.
   */
  private InfoCallWaiterEnBinding(@NonNull RelativeLayout rootView, @NonNull TextView idIvTip) {
    this.rootView = rootView;
    this.idIvTip = idIvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCallWaiterEnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent only shapes the root's layout params during inflation; the root is added to it here, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static InfoCallWaiterEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_call_waiter_en, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCallWaiterEnBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // There is one required child, so a break can only report id_iv_tip.
    missingId: {
      id = R.id.id_iv_tip;
      TextView idIvTip = ViewBindings.findChildViewById(rootView, id);
      if (idIvTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new InfoCallWaiterEnBinding((RelativeLayout) rootView, idIvTip);
    }
    // getResourceName returns the full resource name, so the message ends in "id/id_iv_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
