/*
 * Binds the menu_panel layout, a LinearLayout root holding a single Gallery, to a typed reference.
 * inflate creates the tree and defers to bind, which fails with a NullPointerException naming the
 * gallery id if that view is not found.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class MenuPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as android.widget.Gallery, so the view with this id in the layout must be a Gallery
   * or a subclass of it.
   */
  @NonNull
  public final Gallery gallery;

  private MenuPanelBinding(@NonNull LinearLayout rootView, @NonNull Gallery gallery) {
    this.rootView = rootView;
    this.gallery = gallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, so this returns the new root even when a parent is given.
    // That parent is still used only to derive layout parameters.
    View root = inflater.inflate(R.layout.menu_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This is the only lookup, so whenever the exception below is thrown, the id it reports is
      // R.id.gallery.
      id = R.id.gallery;
      Gallery gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      // The root is cast here, after the gallery was found, and must be a LinearLayout.
      return new MenuPanelBinding((LinearLayout) rootView, gallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
