// Stand-in for the WCH CH34x USB-UART library: USB attach/detach/permission events.
package cn.wch.uartlib.callback;

import android.hardware.usb.UsbDevice;

public interface IUsbStateChange {
    void usbDeviceDetach(UsbDevice usbDevice);

    void usbDeviceAttach(UsbDevice usbDevice);

    void usbDevicePermission(UsbDevice usbDevice, boolean granted);
}
