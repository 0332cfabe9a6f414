// Stand-in for the PAX GLComm helper (com.pax.gl.commhelper.impl.PaxGLComm): lists the attached USB devices; a PAX device is one whose manufacturer name starts "PAX".
package com.pax.gl.commhelper.impl;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.pax.gl.commhelper.ICommUsbHost;

import java.util.ArrayList;

public class PaxGLComm {
    private final Context context;

    private PaxGLComm(Context context) {
        this.context = context;
    }

    public static PaxGLComm getInstance(Context context) {
        return new PaxGLComm(context.getApplicationContext());
    }

    public ICommUsbHost createUsbHost() {
        return () -> {
            ArrayList<ICommUsbHost.IUsbDeviceInfo> list = new ArrayList<>();
            UsbManager um = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            if (um == null) return list;
            for (UsbDevice d : um.getDeviceList().values()) {
                list.add(new ICommUsbHost.IUsbDeviceInfo() {
                    @Override
                    public UsbDevice getDevice() {
                        return d;
                    }

                    @Override
                    public boolean isPaxDevice() {
                        String maker = d.getManufacturerName();
                        return maker != null && maker.toUpperCase().startsWith("PAX");
                    }
                });
            }
            return list;
        };
    }
}
