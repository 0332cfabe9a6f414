/*
 * Holds typed references to the three text views of the item_devicelist layout under a
 * LinearLayout root. inflate builds the tree and passes its root to bind, which fills the holder
 * or throws naming the first missing id.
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

public final class ItemDevicelistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceDeviceName;

  @NonNull
  public final TextView deviceMac;

  @NonNull
  public final TextView deviceName;

  private ItemDevicelistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceDeviceName, @NonNull TextView deviceMac, @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.deviceDeviceName = deviceDeviceName;
    this.deviceMac = deviceMac;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams during inflation without attaching. addView attaches only on
   * request, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemDevicelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_devicelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks device_device_name, device_mac and device_name in that order. If only device_mac is
   * missing, id is R.id.device_mac at the break and device_name is never searched.
   */
  @NonNull
  public static ItemDevicelistBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.device_device_name;
      TextView deviceDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceDeviceName == null) {
        break missingId;
      }

      id = R.id.device_mac;
      TextView deviceMac = ViewBindings.findChildViewById(rootView, id);
      if (deviceMac == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all three lookups succeed, so a wrong root type throws
      // ClassCastException here.
      return new ItemDevicelistBinding((LinearLayout) rootView, deviceDeviceName, deviceMac,
          deviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
