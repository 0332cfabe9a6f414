/*
 * Lists USB devices, one line each with the product name and the vendor and product ids, in the
 * platform's single-line list row.
 */
package cn.braretra.util;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** USB devices in a list: product name (or device name) with vendor and product id. */
public class DeviceListAdapter extends ArrayAdapter<UsbDevice> {

    public DeviceListAdapter(Context context, List<UsbDevice> devices) {
        super(context, android.R.layout.simple_list_item_1, devices);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one, and inflates a new one only otherwise.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        UsbDevice device = getItem(position);
        TextView text = view.findViewById(android.R.id.text1);
        if (device != null) {
            String name = device.getProductName();
            // Falls back to the device name when there is no product name. %04X pads each id to
            // four upper-case hex digits: vendor id 1155 shows as 0483.
            text.setText((name == null ? device.getDeviceName() : name)
                    + String.format("  (%04X:%04X)", device.getVendorId(), device.getProductId()));
        }
        return view;
    }
}
