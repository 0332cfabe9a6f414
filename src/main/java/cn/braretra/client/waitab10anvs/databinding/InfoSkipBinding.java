/*
 * Wraps the info_skip layout in a ViewBinding that holds nothing but its root view, which must be
 * a RelativeLayout. Both inflate overloads funnel into bind, and bind also serves a view that
 * other code has already inflated.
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

public final class InfoSkipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private InfoSkipBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSkipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding by hand lets parent supply layout parameters without
    // attaching twice. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.info_skip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSkipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new InfoSkipBinding((RelativeLayout) rootView);
  }
}
