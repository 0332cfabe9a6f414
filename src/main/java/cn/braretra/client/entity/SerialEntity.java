package cn.braretra.client.entity;

import android.hardware.usb.UsbDevice;

/** One serial port (by number) of a USB-serial device. */
public class SerialEntity {
    private final UsbDevice usbDevice;
    private final int serialNumber;

    public SerialEntity(UsbDevice usbDevice, int serialNumber) {
        this.usbDevice = usbDevice;
        this.serialNumber = serialNumber;
    }
}
