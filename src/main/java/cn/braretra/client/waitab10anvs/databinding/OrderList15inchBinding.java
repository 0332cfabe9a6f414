/*
 * Binds the order_list_15inch layout, a LinearLayout root holding a list, two linear layouts and a
 * view flipper, to a typed holder. inflate builds the tree and passes it to bind. bind looks up
 * the four ids in order and builds the object only if all four are found; otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class OrderList15inchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView orderListContentListView;

  @NonNull
  public final LinearLayout orderListTopHeight;

  @NonNull
  public final ViewFlipper ordersManageFlipper;

  /**
   * Typed as a LinearLayout, so the view with the id orders_manage_Flipper2 must be a
   * LinearLayout, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout ordersManageFlipper2;

  private OrderList15inchBinding(@NonNull LinearLayout rootView,
      @NonNull ListView orderListContentListView, @NonNull LinearLayout orderListTopHeight,
      @NonNull ViewFlipper ordersManageFlipper, @NonNull LinearLayout ordersManageFlipper2) {
    this.rootView = rootView;
    this.orderListContentListView = orderListContentListView;
    this.orderListTopHeight = orderListTopHeight;
    this.ordersManageFlipper = ordersManageFlipper;
    this.ordersManageFlipper2 = ordersManageFlipper2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderList15inchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderList15inchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done separately, so the row root,
    // not the parent, reaches bind.
    View root = inflater.inflate(R.layout.order_list_15inch, parent, false);
    // A true flag requires a non-null parent; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderList15inchBinding bind(@NonNull View rootView) {
    int id;
    // Checks the four ids in the order written. For example, if only the ListView is found, the
    // break happens at order_list_top_height and that is the name reported.
    missingId: {
      id = R.id.order_list_content_list_view;
      ListView orderListContentListView = ViewBindings.findChildViewById(rootView, id);
      if (orderListContentListView == null) {
        break missingId;
      }

      id = R.id.order_list_top_height;
      LinearLayout orderListTopHeight = ViewBindings.findChildViewById(rootView, id);
      if (orderListTopHeight == null) {
        break missingId;
      }

      id = R.id.orders_manage_Flipper;
      ViewFlipper ordersManageFlipper = ViewBindings.findChildViewById(rootView, id);
      if (ordersManageFlipper == null) {
        break missingId;
      }

      id = R.id.orders_manage_Flipper2;
      LinearLayout ordersManageFlipper2 = ViewBindings.findChildViewById(rootView, id);
      if (ordersManageFlipper2 == null) {
        break missingId;
      }

      // A ClassCastException is thrown here if the root is not a LinearLayout.
      return new OrderList15inchBinding((LinearLayout) rootView, orderListContentListView,
          orderListTopHeight, ordersManageFlipper, ordersManageFlipper2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
