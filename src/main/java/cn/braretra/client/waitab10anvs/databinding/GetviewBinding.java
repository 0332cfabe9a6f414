/*
 * Applies the same pattern to the getview layout: one TextView, tvgetView, under a LinearLayout
 * root. inflate loads the layout and passes its root to bind, which either returns the binding or
 * throws naming the missing ID.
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

public final class GetviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvgetView;

  private GetviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvgetView) {
    this.rootView = rootView;
    this.tvgetView = tvgetView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own LinearLayout; attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.getview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvgetView;
      // The child lookup does not test the root itself, so tvgetView must be a descendant of the
      // root, not the root.
      TextView tvgetView = ViewBindings.findChildViewById(rootView, id);
      if (tvgetView == null) {
        break missingId;
      }

      return new GetviewBinding((LinearLayout) rootView, tvgetView);
    }
    // Reached only when tvgetView is absent, so id here is R.id.tvgetView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
