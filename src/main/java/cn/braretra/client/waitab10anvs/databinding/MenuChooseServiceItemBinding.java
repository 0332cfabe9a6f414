/*
 * Binds the menu_choose_service_item layout to typed references: a RelativeLayout root plus a name
 * text and a selectbox image. inflate builds the tree and hands it to bind, which looks up the two
 * child ids in order. The first missing id ends the lookup with a NullPointerException naming it.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class MenuChooseServiceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView selectbox;

  private MenuChooseServiceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull TextView name, @NonNull ImageView selectbox) {
    this.rootView = rootView;
    this.layout = layout;
    this.name = name;
    this.selectbox = selectbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuChooseServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuChooseServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_choose_service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuChooseServiceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Casts the root before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even if both children exist. The layout field and getRoot therefore
      // return the same object.
      RelativeLayout layout = (RelativeLayout) rootView;

      // Checked before selectbox, so when both are absent the exception names name.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selectbox;
      ImageView selectbox = ViewBindings.findChildViewById(rootView, id);
      if (selectbox == null) {
        break missingId;
      }

      // The root is cast a second time here, which cannot fail because the earlier cast already
      // succeeded.
      return new MenuChooseServiceItemBinding((RelativeLayout) rootView, layout, name, selectbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
