/*
 * Binds the dishout_activitylist_item_layout layout, a LinearLayout root holding a done Button and
 * two TextViews for name and quantity, to final typed fields. The inflate overloads inflate the
 * layout and hand its root to bind. bind looks up the three ids in a fixed order and builds the
 * binding only when all are present; otherwise it throws, naming the first id it could not find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class DishoutActivitylistItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Button reference only. No click handling is set here, so any response to it is wired by the
   * holder of the binding.
   */
  @NonNull
  public final Button dishoutOrderListDone;

  @NonNull
  public final TextView dishoutOrderListName;

  @NonNull
  public final TextView dishoutOrderListQty;

  /**
   * Private, so bind is the only caller and the three fields are non-null in every instance.
   */
  private DishoutActivitylistItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button dishoutOrderListDone, @NonNull TextView dishoutOrderListName,
      @NonNull TextView dishoutOrderListQty) {
    this.rootView = rootView;
    this.dishoutOrderListDone = dishoutOrderListDone;
    this.dishoutOrderListName = dishoutOrderListName;
    this.dishoutOrderListQty = dishoutOrderListQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DishoutActivitylistItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DishoutActivitylistItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so the layout root comes back for bind. Setting
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dishout_activitylist_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DishoutActivitylistItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Trace: if the done button is missing, id stays at dishout_order_list_done, the break skips
    // the name and quantity lookups, and the exception names dishout_order_list_done.
    missingId: {
      id = R.id.dishout_order_list_done;
      Button dishoutOrderListDone = ViewBindings.findChildViewById(rootView, id);
      if (dishoutOrderListDone == null) {
        break missingId;
      }

      id = R.id.dishout_order_list_name;
      TextView dishoutOrderListName = ViewBindings.findChildViewById(rootView, id);
      if (dishoutOrderListName == null) {
        break missingId;
      }

      id = R.id.dishout_order_list_qty;
      TextView dishoutOrderListQty = ViewBindings.findChildViewById(rootView, id);
      if (dishoutOrderListQty == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups succeed. A different root type
      // gives ClassCastException here.
      return new DishoutActivitylistItemLayoutBinding((LinearLayout) rootView, dishoutOrderListDone,
          dishoutOrderListName, dishoutOrderListQty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
