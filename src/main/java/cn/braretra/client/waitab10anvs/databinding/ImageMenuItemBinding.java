/*
 * Wraps the image_menu_item view tree: a FrameLayout root with menuBtn, menuCheckbox, menuImage,
 * menuName and menuPrice. The inflate overloads build the tree, and every path reaches bind, which
 * looks up the five children in a fixed order and returns a binding only when all are found. A
 * missing child makes bind throw a NullPointerException that names its id, and no partial binding
 * is ever returned.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ImageMenuItemBinding implements ViewBinding {
  /**
   * A FrameLayout, unlike the LinearLayout roots of the other hold and menu bindings; getRoot
   * returns this type, so callers see it as a FrameLayout.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final Button menuBtn;

  @NonNull public final CheckBox menuCheckbox;

  @NonNull public final ImageView menuImage;

  @NonNull public final TextView menuName;

  @NonNull public final TextView menuPrice;

  private ImageMenuItemBinding(@NonNull FrameLayout rootView, @NonNull Button menuBtn,
      @NonNull CheckBox menuCheckbox, @NonNull ImageView menuImage, @NonNull TextView menuName,
      @NonNull TextView menuPrice) {
    this.rootView = rootView;
    this.menuBtn = menuBtn;
    this.menuCheckbox = menuCheckbox;
    this.menuImage = menuImage;
    this.menuName = menuName;
    this.menuPrice = menuPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item's own root, which bind casts; attaching
    // happens afterwards, and only when requested.
    View root = inflater.inflate(R.layout.image_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageMenuItemBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      // Setting id first lets a break report this view; menu_btn is checked first, so it is named
      // even if later views are also missing.
      id = R.id.menu_btn;
      Button menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.menu_checkbox;
      CheckBox menuCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (menuCheckbox == null) {
        break missingId;
      }

      id = R.id.menu_image;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.menu_name;
      TextView menuName = ViewBindings.findChildViewById(rootView, id);
      if (menuName == null) {
        break missingId;
      }

      id = R.id.menu_price;
      TextView menuPrice = ViewBindings.findChildViewById(rootView, id);
      if (menuPrice == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if bind is given a view of another type.
      return new ImageMenuItemBinding((FrameLayout) rootView, menuBtn, menuCheckbox, menuImage, menuName, menuPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
