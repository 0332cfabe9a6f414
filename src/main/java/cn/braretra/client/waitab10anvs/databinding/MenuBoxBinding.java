/*
 * Binds the menu_box layout, a LinearLayout root with one GridView child, so callers reach the
 * grid through the menuBox field instead of searching the tree. Either inflate overload builds the
 * tree and passes it to bind, which looks the grid up by ID and throws if it is absent.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class MenuBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView menuBox;

  private MenuBoxBinding(@NonNull LinearLayout rootView, @NonNull GridView menuBox) {
    this.rootView = rootView;
    this.menuBox = menuBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment happens by hand after inflating, because inflating with attach true would return
    // the parent rather than the root that bind needs.
    View root = inflater.inflate(R.layout.menu_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBoxBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.menu_box;
      GridView menuBox = ViewBindings.findChildViewById(rootView, id);
      if (menuBox == null) {
        break missingId;
      }

      // The root is cast only after the grid is found, so a missing grid is reported before a
      // wrong root type.
      return new MenuBoxBinding((LinearLayout) rootView, menuBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
