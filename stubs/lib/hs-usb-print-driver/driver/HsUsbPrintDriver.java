// Stand-in for the USB receipt printer driver driver.HsUsbPrintDriver: writes to the first bulk OUT endpoint of a connected printer; with none connected, writes are refused.
package driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.UnsupportedEncodingException;

public class HsUsbPrintDriver {
    private static final HsUsbPrintDriver INSTANCE = new HsUsbPrintDriver();
    private static final byte[] INIT = {0x1B, 0x40};

    private UsbManager usbManager;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpointOut;
    private String charsetName = "GBK";

    public static HsUsbPrintDriver getInstance() {
        return INSTANCE;
    }

    public void setUsbManager(UsbManager usbManager) {
        this.usbManager = usbManager;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    /** Opens the printer; false when it cannot be opened (no manager, no permission, no bulk OUT endpoint). */
    public synchronized boolean connect(UsbDevice device) {
        stop();
        if (usbManager == null || device == null) return false;
        for (int i = 0; i < device.getInterfaceCount() && endpointOut == null; i++) {
            UsbInterface intf = device.getInterface(i);
            for (int j = 0; j < intf.getEndpointCount(); j++) {
                UsbEndpoint ep = intf.getEndpoint(j);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    usbInterface = intf;
                    endpointOut = ep;
                    break;
                }
            }
        }
        if (endpointOut == null) return false;
        connection = usbManager.openDevice(device);
        if (connection == null || !connection.claimInterface(usbInterface, true)) {
            stop();
            return false;
        }
        return true;
    }

    public synchronized void stop() {
        if (connection != null) {
            if (usbInterface != null) connection.releaseInterface(usbInterface);
            connection.close();
        }
        connection = null;
        usbInterface = null;
        endpointOut = null;
    }

    /** ESC @: resets the printer. */
    public boolean Begin() {
        return write(INIT);
    }

    /** Puts the printer back to its power-on settings (ESC @). */
    public boolean SetDefaultSetting() {
        return write(INIT);
    }

    public boolean USB_Write(String text) {
        if (text == null) return false;
        try {
            return write(text.getBytes(charsetName));
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    private synchronized boolean write(byte[] data) {
        if (connection == null) return false;
        for (int off = 0; off < data.length; ) {
            int len = Math.min(data.length - off, 16384);
            byte[] chunk = new byte[len];
            System.arraycopy(data, off, chunk, 0, len);
            if (connection.bulkTransfer(endpointOut, chunk, len, 5000) < 0) return false;
            off += len;
        }
        return true;
    }
}
