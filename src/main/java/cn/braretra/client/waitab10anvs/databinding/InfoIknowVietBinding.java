/*
 * Inflates or wraps the info_iknow_viet layout and exposes only its RelativeLayout root; both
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

public final class InfoIknowVietBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private InfoIknowVietBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoIknowVietBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, inflation uses it only to shape the root's layout params; attachToParent true
   * then adds the root to parent, which must not be null.
   */
  @NonNull
  public static InfoIknowVietBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_iknow_viet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoIknowVietBinding bind(@NonNull View rootView) {
    // No child views are looked up for this layout, so the null check is the only validation
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
    return new InfoIknowVietBinding((RelativeLayout) rootView);
  }
}
