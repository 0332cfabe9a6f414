/*
 * Gives typed access to the activity_dishout layout: a root LinearLayout plus a Button, a GridView
 * and a ListView held in public final fields. The inflate methods inflate the layout and pass the
 * root to bind, and bind can also be called directly on a view the caller inflated. bind looks up
 * the three children in order and throws a NullPointerException naming the first one that is
 * missing.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ActivityDishoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final GridView dishoutKvdMenuGrid;

  @NonNull
  public final ListView dishoutKvdOrderList;

  /**
   * Private, so only bind creates instances; the parameter order matches the lookup order in bind.
   */
  private ActivityDishoutBinding(@NonNull LinearLayout rootView, @NonNull Button close,
      @NonNull GridView dishoutKvdMenuGrid, @NonNull ListView dishoutKvdOrderList) {
    this.rootView = rootView;
    this.close = close;
    this.dishoutKvdMenuGrid = dishoutKvdMenuGrid;
    this.dishoutKvdOrderList = dishoutKvdOrderList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDishoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDishoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only provides layout parameters; if attachToParent is
    // true, parent must not be null or the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_dishout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDishoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a null breaks out of this block, id names the
    // missing view.
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dishout_kvd_menu_grid;
      GridView dishoutKvdMenuGrid = ViewBindings.findChildViewById(rootView, id);
      if (dishoutKvdMenuGrid == null) {
        break missingId;
      }

      id = R.id.dishout_kvd_order_list;
      ListView dishoutKvdOrderList = ViewBindings.findChildViewById(rootView, id);
      if (dishoutKvdOrderList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityDishoutBinding((LinearLayout) rootView, close, dishoutKvdMenuGrid,
          dishoutKvdOrderList);
    }
    // Example: if close resolves but dishout_kvd_menu_grid does not, the message ends with a
    // resource name of the form package:id/dishout_kvd_menu_grid, and the order list is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
