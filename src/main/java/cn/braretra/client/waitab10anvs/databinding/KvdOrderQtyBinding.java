/*
 * Binds the kvd_order_qty layout, whose root is a ScrollView holding the kvd_order_qty_layout
 * LinearLayout. inflate builds the layout and calls bind, which requires that one LinearLayout
 * below the root. A missing child gives a NullPointerException naming its id; otherwise the
 * binding exposes the ScrollView through getRoot.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class KvdOrderQtyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout kvdOrderQtyLayout;

  private KvdOrderQtyBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout kvdOrderQtyLayout) {
    this.rootView = rootView;
    this.kvdOrderQtyLayout = kvdOrderQtyLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdOrderQtyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the ScrollView's layout_* attributes are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdOrderQtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.kvd_order_qty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdOrderQtyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // With a single required child, any break means kvd_order_qty_layout was not found.
    missingId: {
      id = R.id.kvd_order_qty_layout;
      LinearLayout kvdOrderQtyLayout = ViewBindings.findChildViewById(rootView, id);
      if (kvdOrderQtyLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView, or a ClassCastException is thrown.
      return new KvdOrderQtyBinding((ScrollView) rootView, kvdOrderQtyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
