/*
 * Binds the driver_item layout, a LinearLayout root with three TextViews, to final fields. inflate
 * reads the layout and defers to bind, which finds each TextView by id under the root and throws
 * at once if one is absent.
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

public final class DriverItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editDriverId;

  @NonNull
  public final TextView editDriverName;

  @NonNull
  public final TextView editDriverState;

  private DriverItemBinding(@NonNull LinearLayout rootView, @NonNull TextView editDriverId,
      @NonNull TextView editDriverName, @NonNull TextView editDriverState) {
    this.rootView = rootView;
    this.editDriverId = editDriverId;
    this.editDriverName = editDriverName;
    this.editDriverState = editDriverState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied, because there is nothing to
    // generate layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only informs layout params here, and the view is added to it
    // separately. attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.driver_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order id, name, state. A null result breaks out with id left at the
    // failing id, which the code after the block turns into a NullPointerException.
    missingId: {
      id = R.id.edit_driver_id;
      TextView editDriverId = ViewBindings.findChildViewById(rootView, id);
      if (editDriverId == null) {
        break missingId;
      }

      id = R.id.edit_driver_name;
      TextView editDriverName = ViewBindings.findChildViewById(rootView, id);
      if (editDriverName == null) {
        break missingId;
      }

      id = R.id.edit_driver_state;
      TextView editDriverState = ViewBindings.findChildViewById(rootView, id);
      if (editDriverState == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DriverItemBinding((LinearLayout) rootView, editDriverId, editDriverName,
          editDriverState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named: with both edit_driver_name and edit_driver_state
    // absent, the message names edit_driver_name alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
