/*
 * Binds the small select_table_icon layout, whose LinearLayout root holds one required ImageView
 * with id table_icon. inflate builds the view and calls bind, which looks up that child. bind then
 * either wraps both views in a new instance or throws an exception naming the missing id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SelectTableIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tableIcon;

  private SelectTableIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView tableIcon) {
    this.rootView = rootView;
    this.tableIcon = tableIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTableIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTableIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the LinearLayout root itself. Attaching, if
    // asked for, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.select_table_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTableIconBinding bind(@NonNull View rootView) {
    // Reports the resource name of the child view if it is missing.
    int id;
    missingId: {
      id = R.id.table_icon;
      ImageView tableIcon = ViewBindings.findChildViewById(rootView, id);
      if (tableIcon == null) {
        break missingId;
      }

      // The cast expects the root of select_table_icon. Passing a view that is not a LinearLayout
      // throws ClassCastException even when table_icon is found.
      return new SelectTableIconBinding((LinearLayout) rootView, tableIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
