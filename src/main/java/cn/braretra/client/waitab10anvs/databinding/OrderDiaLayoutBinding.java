/*
 * Gives typed access to the views of R.layout.order_dia_layout: a LinearLayout root with close and
 * done buttons, a ListView and a title TextView. Both inflate overloads end in bind. bind looks up
 * the four children in the order close, done, listView, title and stops at the first one missing,
 * throwing a NullPointerException with its resource name. A binding object exists only when all
 * four were found.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class OrderDiaLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final Button done;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView title;

  private OrderDiaLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button close,
      @NonNull Button done, @NonNull ListView listView, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.done = done;
    this.listView = listView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDiaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDiaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_dia_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDiaLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.close;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches; the Button type comes from this assignment, so a view of another class
      // under this ID fails with ClassCastException.
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException, not the missing-view error, if bind is handed
      // a view that is not a LinearLayout.
      return new OrderDiaLayoutBinding((LinearLayout) rootView, close, done, listView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
