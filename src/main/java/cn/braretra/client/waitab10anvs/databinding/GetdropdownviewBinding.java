/*
 * Holds the single TextView of the getdropdownview layout under a RelativeLayout root. inflate
 * loads the layout and hands its root to bind. bind finds tvgetdropdownview and builds the
 * binding, or throws with that ID's resource name if the view is absent.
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

public final class GetdropdownviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvgetdropdownview;

  private GetdropdownviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvgetdropdownview) {
    this.rootView = rootView;
    this.tvgetdropdownview = tvgetdropdownview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetdropdownviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetdropdownviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the RelativeLayout root because attachToRoot is false; addView needs a non-null
    // parent when attaching.
    View root = inflater.inflate(R.layout.getdropdownview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetdropdownviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvgetdropdownview;
      TextView tvgetdropdownview = ViewBindings.findChildViewById(rootView, id);
      if (tvgetdropdownview == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout to match the declared root type; any other root type
      // throws ClassCastException.
      return new GetdropdownviewBinding((RelativeLayout) rootView, tvgetdropdownview);
    }
    // There is only one lookup, so at this point id is always R.id.tvgetdropdownview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
