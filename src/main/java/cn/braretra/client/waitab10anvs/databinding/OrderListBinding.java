/*
 * Binds the order_list layout to a typed holder for its ListView, its top LinearLayout and three
 * ViewFlippers, plus the LinearLayout root returned by getRoot. Both inflate overloads build the
 * tree and pass it to bind. bind resolves each of the five ids under the root in a fixed order and
 * constructs the object only after all of them succeed. The first id that cannot be found ends the
 * process with a NullPointerException carrying that id's resource name.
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

public final class OrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView orderListContentListView;

  @NonNull
  public final LinearLayout orderListTopHeight;

  @NonNull
  public final ViewFlipper ordersManageFlipper;

  @NonNull
  public final ViewFlipper payinfoFlipper;

  @NonNull
  public final ViewFlipper payinfoFlipper2;

  /**
   * Called only from bind once all five lookups have succeeded, so no field of a constructed
   * binding is null.
   */
  private OrderListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView orderListContentListView, @NonNull LinearLayout orderListTopHeight,
      @NonNull ViewFlipper ordersManageFlipper, @NonNull ViewFlipper payinfoFlipper,
      @NonNull ViewFlipper payinfoFlipper2) {
    this.rootView = rootView;
    this.orderListContentListView = orderListContentListView;
    this.orderListTopHeight = orderListTopHeight;
    this.ordersManageFlipper = ordersManageFlipper;
    this.payinfoFlipper = payinfoFlipper;
    this.payinfoFlipper2 = payinfoFlipper2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout_ attributes have nothing
    // to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below, so bind always receives
    // the row root rather than the parent.
    View root = inflater.inflate(R.layout.order_list, parent, false);
    // Passing true together with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListBinding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress, so the exception after the block can name the view
    // that was missing.
    int id;
    // The three flipper ids are checked after the list and the top layout. A layout without
    // payinfoFlipper2 therefore fails only after the first four lookups succeed, and the message
    // names payinfoFlipper2.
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

      id = R.id.payinfoFlipper;
      ViewFlipper payinfoFlipper = ViewBindings.findChildViewById(rootView, id);
      if (payinfoFlipper == null) {
        break missingId;
      }

      id = R.id.payinfoFlipper2;
      ViewFlipper payinfoFlipper2 = ViewBindings.findChildViewById(rootView, id);
      if (payinfoFlipper2 == null) {
        break missingId;
      }

      return new OrderListBinding((LinearLayout) rootView, orderListContentListView,
          orderListTopHeight, ordersManageFlipper, payinfoFlipper, payinfoFlipper2);
    }
    // Converts the failing numeric id into its package-qualified resource name, so the message
    // identifies the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
