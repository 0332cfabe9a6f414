/*
 * Holds the root of the info_skip_en layout, a RelativeLayout, as a ViewBinding with no child view
 * fields. Callers get an instance only through the static inflate overloads or bind, because the
 * constructor is private.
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

public final class InfoSkipEnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private InfoSkipEnBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSkipEnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSkipEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_skip_en, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSkipEnBinding bind(@NonNull View rootView) {
    // Rejects a null view even though the parameter is marked non-null, so misuse fails here with
    // the name rootView. A root that is not a RelativeLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new InfoSkipEnBinding((RelativeLayout) rootView);
  }
}
