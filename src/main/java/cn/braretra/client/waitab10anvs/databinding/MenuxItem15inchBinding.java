/*
 * Binds the menux_item_15inch layout: a RelativeLayout root holding five TextViews. Both inflate
 * overloads end in bind, which finds each child by id and builds the instance only when all five
 * exist. Otherwise it throws a NullPointerException that names the first missing id.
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

public final class MenuxItem15inchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView menuJianpin;

  @NonNull
  public final TextView menuName2;

  @NonNull
  public final TextView menuPrice;

  @NonNull
  public final TextView menuQty;

  @NonNull
  public final TextView saveMenuInfo;

  private MenuxItem15inchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView menuJianpin, @NonNull TextView menuName2, @NonNull TextView menuPrice,
      @NonNull TextView menuQty, @NonNull TextView saveMenuInfo) {
    this.rootView = rootView;
    this.menuJianpin = menuJianpin;
    this.menuName2 = menuName2;
    this.menuPrice = menuPrice;
    this.menuQty = menuQty;
    this.saveMenuInfo = saveMenuInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuxItem15inchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuxItem15inchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. attachToRoot stays false so bind always
    // gets the layout's own root, and attaching is done below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.menux_item_15inch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuxItem15inchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup failed.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so only the first absent view is
      // reported.
      id = R.id.menu_jianpin;
      TextView menuJianpin = ViewBindings.findChildViewById(rootView, id);
      if (menuJianpin == null) {
        break missingId;
      }

      id = R.id.menu_name_2;
      TextView menuName2 = ViewBindings.findChildViewById(rootView, id);
      if (menuName2 == null) {
        break missingId;
      }

      id = R.id.menu_price;
      TextView menuPrice = ViewBindings.findChildViewById(rootView, id);
      if (menuPrice == null) {
        break missingId;
      }

      id = R.id.menu_qty;
      TextView menuQty = ViewBindings.findChildViewById(rootView, id);
      if (menuQty == null) {
        break missingId;
      }

      id = R.id.save_menu_info;
      TextView saveMenuInfo = ViewBindings.findChildViewById(rootView, id);
      if (saveMenuInfo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new MenuxItem15inchBinding((RelativeLayout) rootView, menuJianpin, menuName2,
          menuPrice, menuQty, saveMenuInfo);
    }
    // Turns the failed id into its resource name, so a missing menu_qty yields a message ending in
    // id/menu_qty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
