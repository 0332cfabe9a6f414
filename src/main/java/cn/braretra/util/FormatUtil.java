package cn.braretra.util;

import android.hardware.usb.UsbDevice;

/** Keys for the serial ports of USB-serial adapters. */
public class FormatUtil {

    /** One key per port of a device: its device name and the port number, "/dev/bus/usb/001/002#0". */
    public static String getSerialKey(UsbDevice usbDevice, int serialNumber) {
        return usbDevice.getDeviceName() + "#" + serialNumber;
    }
}
