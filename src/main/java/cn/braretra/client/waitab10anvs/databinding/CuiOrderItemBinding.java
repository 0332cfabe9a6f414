/*
 * Wraps the cui_order_item layout, whose root is itself a TextView, so the binding holds that
 * single view and has no child fields.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.braretra.client.waitab10anvs.R;

public final class CuiOrderItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CuiOrderItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CuiOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuiOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps the view passed to bind the TextView rather than parent.
    View root = inflater.inflate(R.layout.cui_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuiOrderItemBinding bind(@NonNull View rootView) {
    // No child lookups are made, so the only check is on the root itself; a root that is not a
    // TextView fails the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CuiOrderItemBinding((TextView) rootView);
  }
}
