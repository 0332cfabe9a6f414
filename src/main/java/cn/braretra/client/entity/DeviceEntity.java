package cn.braretra.client.entity;

import android.hardware.usb.UsbDevice;

import java.util.ArrayList;

/** A USB-serial device: the device, its chip's description and its serial ports. */
public class DeviceEntity {
    private final UsbDevice usbDevice;
    private final String description;
    private final ArrayList<SerialEntity> serialEntities;

    public DeviceEntity(UsbDevice usbDevice, String description, ArrayList<SerialEntity> serialEntities) {
        this.usbDevice = usbDevice;
        this.description = description;
        this.serialEntities = serialEntities;
    }
}
