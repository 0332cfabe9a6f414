/*
 * Inflates or wraps the info_call_waiter_btn layout and exposes only its RelativeLayout root; both
 * inflate overloads build the view tree and hand it to bind, which wraps it.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.braretra.client.waitab10anvs.R;

public final class InfoCallWaiterBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private InfoCallWaiterBtnBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCallWaiterBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, inflation uses it only to shape the root's layout params; attachToParent true
   * then adds the root to parent, which must not be null.
   */
  @NonNull
  public static InfoCallWaiterBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_call_waiter_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCallWaiterBtnBinding bind(@NonNull View rootView) {
    // No child views are required here, so this null check is the only validation before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
    return new InfoCallWaiterBtnBinding((RelativeLayout) rootView);
  }
}
