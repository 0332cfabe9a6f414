/*
 * Binds the menu_choose_item2 layout: a LinearLayout root whose descendants include the code, name
 * and tv_price TextViews and a RelativeLayout. The inflate overloads build the tree and pass it to
 * bind, which finds each child by ID in a fixed order and throws at the first one absent. The
 * layout field is not a child but the root itself, so layout and getRoot() return the same object.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class MenuChooseItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView code;

  /**
   * Same object as rootView; bind assigns it by casting the root, with no lookup and no null
   * check.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RelativeLayout menuItemLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvPrice;

  private MenuChooseItem2Binding(@NonNull LinearLayout rootView, @NonNull TextView code,
      @NonNull LinearLayout layout, @NonNull RelativeLayout menuItemLayout, @NonNull TextView name,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.code = code;
    this.layout = layout;
    this.menuItemLayout = menuItemLayout;
    this.name = name;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuChooseItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuChooseItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done separately so that bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.menu_choose_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuChooseItem2Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      // No lookup is needed because this is the root view; the cast runs after code is found, so a
      // root that is not a LinearLayout throws ClassCastException here and not at the constructor
      // call.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.menuItemLayout;
      RelativeLayout menuItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuItemLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The resource ID is tv_price while the field is tvPrice, so a missing price view is
      // reported under tv_price.
      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new MenuChooseItem2Binding((LinearLayout) rootView, code, layout, menuItemLayout, name,
          tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
