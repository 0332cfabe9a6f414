// Stand-in for the WCH CH34x USB-UART library (cn.wch.uartlib): no chip is attached, so no device is ever listed.
package cn.wch.uartlib;

import android.app.Application;
import android.content.Context;
import android.hardware.usb.UsbDevice;

import java.util.ArrayList;

import cn.wch.uartlib.callback.IDataCallback;
import cn.wch.uartlib.callback.IModemStatus;
import cn.wch.uartlib.callback.IUsbStateChange;
import cn.wch.uartlib.chipImpl.SerialErrorType;
import cn.wch.uartlib.chipImpl.type.ChipType2;
import cn.wch.uartlib.exception.NoPermissionException;
import cn.wch.uartlib.exception.UartLibException;

public class WCHUARTManager {
    private static final WCHUARTManager INSTANCE = new WCHUARTManager();
    private IUsbStateChange usbStateListener;

    public static WCHUARTManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    /** The CH34x devices attached over USB: none here. */
    public ArrayList<UsbDevice> enumDevice() {
        return new ArrayList<>();
    }

    public boolean isConnected(UsbDevice usbDevice) {
        return false;
    }

    public boolean openDevice(UsbDevice usbDevice) throws UartLibException {
        throw new NoPermissionException("no WCH device " + (usbDevice == null ? "" : usbDevice.getDeviceName()));
    }

    public void disconnect(UsbDevice usbDevice) {
    }

    public void requestPermission(Context context, UsbDevice usbDevice) {
        if (usbStateListener != null) usbStateListener.usbDevicePermission(usbDevice, false);
    }

    public void setUsbStateListener(IUsbStateChange listener) {
        usbStateListener = listener;
    }

    public void registerDataCallback(UsbDevice usbDevice, IDataCallback callback) {
    }

    public void registerModemStatusCallback(UsbDevice usbDevice, IModemStatus callback) {
    }

    public ChipType2 getChipType(UsbDevice usbDevice) {
        return null;
    }

    public int getSerialCount(UsbDevice usbDevice) {
        return 0;
    }

    public int querySerialErrorCount(UsbDevice usbDevice, int serialNumber, SerialErrorType type) {
        return 0;
    }

    public boolean setBreak(UsbDevice usbDevice, int serialNumber, boolean enable) {
        return false;
    }

    public boolean setRTS(UsbDevice usbDevice, int serialNumber, boolean enable) {
        return false;
    }
}
