/*
 * Binds the cui_fired_order_item layout, a LinearLayout root holding one CheckBox, so code can
 * reach the checkbox through a field. inflate builds the layout and passes its root to bind, which
 * looks the checkbox up and throws if it is absent.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class CuiFiredOrderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cuiFiredOrderCheckbox;

  private CuiFiredOrderItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cuiFiredOrderCheckbox) {
    this.rootView = rootView;
    this.cuiFiredOrderCheckbox = cuiFiredOrderCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuiFiredOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuiFiredOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params here. Attaching is done by hand so that bind receives the
    // item root, and attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.cui_fired_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuiFiredOrderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, the break leaves id set to this ID for the error message below, and
      // the cast of the root to LinearLayout is never reached.
      id = R.id.cui_fired_order_checkbox;
      CheckBox cuiFiredOrderCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cuiFiredOrderCheckbox == null) {
        break missingId;
      }

      return new CuiFiredOrderItemBinding((LinearLayout) rootView, cuiFiredOrderCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
