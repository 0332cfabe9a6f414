/*
 * Binds the menu_item layout to typed references: a LinearLayout root holding four TextViews for
 * the menuJianpin, name, price and quantity fields. inflate creates the tree and passes it to
 * bind. bind looks up the four ids in a fixed order and builds the binding only when all of them
 * resolve; otherwise it throws a NullPointerException naming the first missing id.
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

public final class MenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuJianpin;

  @NonNull
  public final TextView menuName2;

  @NonNull
  public final TextView menuPrice;

  @NonNull
  public final TextView menuQty;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private MenuItemBinding(@NonNull LinearLayout rootView, @NonNull TextView menuJianpin,
      @NonNull TextView menuName2, @NonNull TextView menuPrice, @NonNull TextView menuQty) {
    this.rootView = rootView;
    this.menuJianpin = menuJianpin;
    this.menuName2 = menuName2;
    this.menuPrice = menuPrice;
    this.menuQty = menuQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the new row, not the parent, is returned. Any non-null
    // parent still supplies layout parameters, and attaching happens below when it is requested.
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run menu_jianpin, menu_name_2, menu_price, menu_qty. For example, if menu_price
      // and menu_qty are both missing, the exception names menu_price.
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

      // The root must be a LinearLayout. It is cast only after all four lookups succeed, so a
      // wrong root class shows up as ClassCastException rather than a missing-view error.
      return new MenuItemBinding((LinearLayout) rootView, menuJianpin, menuName2, menuPrice,
          menuQty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
