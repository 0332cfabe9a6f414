// Stand-in for PAX POSLink (com.pax.poslink.usb.UsbUtil): the PAX terminals attached over USB (manufacturer name starting "PAX").
package com.pax.poslink.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class UsbUtil {
    public interface UsbPermissionCallback {
        void onGranted(UsbDevice device);

        void onFail();
    }

    public static List<UsbDevice> getDevices(Context context) {
        List<UsbDevice> result = new ArrayList<>();
        UsbManager um = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (um == null) return result;
        for (UsbDevice d : um.getDeviceList().values()) {
            String maker = d.getManufacturerName();
            if (maker != null && maker.toUpperCase().startsWith("PAX")) result.add(d);
        }
        return result;
    }

    /** The first attached PAX terminal, or null. */
    public static UsbDevice getDevice(Context context) {
        List<UsbDevice> all = getDevices(context);
        return all.isEmpty() ? null : all.get(0);
    }
}
