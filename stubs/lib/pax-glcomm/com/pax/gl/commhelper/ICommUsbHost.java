// Stand-in for the PAX GLComm helper (com.pax.gl.commhelper.ICommUsbHost): the USB peers seen from this host.
package com.pax.gl.commhelper;

import android.hardware.usb.UsbDevice;

import java.util.ArrayList;

public interface ICommUsbHost {
    interface IUsbDeviceInfo {
        UsbDevice getDevice();

        boolean isPaxDevice();
    }

    ArrayList<IUsbDeviceInfo> getPeerDevice();
}
