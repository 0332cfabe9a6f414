/*
 * Sends print data to a USB device whose single interface has bulk IN and OUT endpoints. The
 * constructor calls open, which finds those endpoints, waits for USB permission, opens the device
 * and claims the interface, then sets running. startTransfer takes one queued Pair and writes its
 * PrintBlock bytes in chunks of its buffer size through writeBytes. transmit reads one packet from
 * the IN endpoint, and release uses it with a 1 ms timeout to drain pending input. doClose clears
 * running and releases the connection.
 */
package com.norvazo.csjlabellib.transport;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.norvazo.csjlabellib.comm.BasePrinter;
import com.norvazo.csjlabellib.comm.Pair;
import com.norvazo.csjlabellib.comm.PrintBlock;
import com.norvazo.csjlabellib.comm.PrinterException;

public class UsbTransport extends BasePrinter {
    protected boolean running = false;
    protected int maxPacketSize = 3072;
    /**
     * Bulk write timeout in ms, doubled for chunks over 3072 bytes.
     */
    private int writeTimeout = 8000;
    /**
     * Bulk read timeout in ms; release lowers it to 1 while draining.
     */
    private int readTimeout = 500;
    private long permissionTimeout = 30000;
    private UsbEndpoint outEndpoint = null;
    private UsbEndpoint inEndpoint = null;
    private UsbDevice device = null;
    private UsbInterface usbInterface = null;
    int interfaceIndex = -1;

    Context context;
    private UsbManager usbManager;
    final BroadcastReceiver permissionReceiver = new UsbPermissionReceiver(this);

    public UsbTransport(String printerModel, Context context, UsbDevice device) throws PrinterException {
        super(printerModel);
        open(context, device);

        address = printerModel;
        connectionType = 2;
    }

    private void writeBytes(byte[] data) throws PrinterException, InterruptedException {
        // The interface owning the OUT endpoint is claimed with force before every write, and a
        // failed claim aborts with a message.
        if (usbConnection.claimInterface(findInterface(outEndpoint), true)) {
            int dataSize = data.length;
            int writeTimeoutMs = writeTimeout;
            if (dataSize > 3072) {
                writeTimeoutMs *= 2;
            }

            int offset = 0;
            // Each pass resends whatever bulkTransfer has not yet written, starting from offset,
            // so a 3072-byte chunk written as 2048 and then 1024 takes two passes.
            while (dataSize > 0) {
                byte[] packet = new byte[dataSize];
                System.arraycopy(data, offset, packet, 0, dataSize);
                int bytesWritten = usbConnection.bulkTransfer(outEndpoint, packet, dataSize, writeTimeoutMs);
                if (bytesWritten < 0) {
                    throw new PrinterException("Write Fail");
                }

                offset += bytesWritten;
                dataSize -= bytesWritten;
                Thread.sleep(2);
            }

        } else {
            throw new PrinterException("Can not connect the device");
        }
    }

    private boolean ensurePermission(UsbDevice device) {
        if (!usbManager.hasPermission(device)) {
            // Android 12 and later require a mutability flag; a mutable intent lets the system add
            // the device and grant extras to the broadcast.
            int piFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
            PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.norvazo.port.android.USB_PERMISSION").setPackage(context.getPackageName()), piFlags);
            IntentFilter filter = new IntentFilter("com.norvazo.port.android.USB_PERMISSION");
            // Registered as not exported, before the request, so that the permission broadcast can
            // be received.
            androidx.core.content.ContextCompat.registerReceiver(context, permissionReceiver, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
            usbManager.requestPermission(device, permissionIntent);
            long startTime = System.currentTimeMillis();

            // The result is taken by polling hasPermission every 100 ms for at most 30000 ms, not
            // from the broadcast.
            while (!usbManager.hasPermission(device)) {
                try {
                    Thread.sleep(100L);
                } catch (Exception ignored) {
                }

                if (System.currentTimeMillis() - startTime >= permissionTimeout) {
                    break;
                }
            }

            // UsbPermissionReceiver may already have unregistered the receiver, in which case the
            // IllegalArgumentException is ignored.
            try {
                context.unregisterReceiver(permissionReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            return usbManager.hasPermission(device);
        } else {
            return true;
        }
    }

    @Override
    protected int transmit(byte[] buffer, int limit) throws PrinterException {
        try {
            // Failing to claim the IN endpoint's interface surfaces as PrinterException(1009),
            // like any other exception here.
            if (!usbConnection.claimInterface(findInterface(inEndpoint), true)) {
                throw new PrinterException(1009);
            }
            int packetSize = inEndpoint.getMaxPacketSize();
            byte[] packet = new byte[packetSize];
            // One bulk read of at most the endpoint's max packet size. A timeout or error gives a
            // negative count, and the method then returns 0. With limit 256 and a 64-byte packet,
            // 64 bytes are copied.
            int newBytes = usbConnection.bulkTransfer(inEndpoint, packet, packetSize, readTimeout);
            int readSize = limit < newBytes ? limit : newBytes;
            if (readSize > 0) {
                System.arraycopy(packet, 0, buffer, 0, readSize);
                return readSize;
            }
        } catch (Exception e) {
            throw new PrinterException(1009);
        }
        return 0;
    }

    /**
     * Matches endpoints by object identity across all of the device's interfaces and returns null
     * when none holds the endpoint.
     */
    protected UsbInterface findInterface(UsbEndpoint endpoint) {
        for(int i = 0; i < device.getInterfaceCount(); ++i) {
            UsbInterface intf = device.getInterface(i);

            for(int j = 0; j < intf.getEndpointCount(); ++j) {
                if (intf.getEndpoint(j) == endpoint) {
                    return intf;
                }
            }
        }

        return null;
    }

    @Override
    protected void doClose() {
        // Cleared first so startTransfer stops before its next chunk; close errors are only
        // printed.
        running = false;
        try {
            usbConnection.releaseInterface(usbInterface);
            usbConnection.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void open(Context context, UsbDevice device) throws PrinterException {
        try {
            outEndpoint = null;
            inEndpoint = null;
            this.context = context;
            this.device = device;
            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            if (usbManager == null) {
                throw new PrinterException("Can not open the device");
            }

            // Only a device with exactly one interface is accepted. Its bulk endpoints are split
            // by direction, and a later endpoint of the same direction replaces an earlier one.
            if (this.device.getInterfaceCount() != 1) {
                throw new PrinterException("Can not open the device");
            }

            usbInterface = this.device.getInterface(0);
            if (usbInterface.getEndpointCount() < 1) {
                throw new PrinterException("Can not open the device");
            }

            // bulk endpoints: USB_DIR_IN is device-to-host
            for(int i = 0; i < usbInterface.getEndpointCount(); ++i) {
                UsbEndpoint ep = usbInterface.getEndpoint(i);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                        inEndpoint = ep;
                    } else {
                        outEndpoint = ep;
                    }
                }
            }

            if (inEndpoint != null && outEndpoint != null) {
                ensurePermission(this.device);
                usbConnection = usbManager.openDevice(this.device);
                if (usbConnection == null) {
                    throw new PrinterException(20002);
                } else {
                    usbConnection.claimInterface(usbInterface, false);
                }
            } else {
                throw new PrinterException("Can not open the device");
            }
        } catch (Exception e) {
            throw new PrinterException(20002);
        }

        start();
    }

    @Override
    protected void startTransfer() throws PrinterException {
        Pair top = commandQueue.take();
        if (top != null) {
            PrintBlock pb = (PrintBlock) top.second;
            byte[] data = pb.getData();
            // Chunks follow the PrintBlock's size, 8192 in raw mode or 3072 otherwise, each after
            // a 30 ms pause; an 8192-byte chunk gets the doubled 16000 ms write timeout.
            int pktsize = pb.getBufferSize();
            int remaining = data.length;
            int pos = 0;
            while (remaining > 0 && running) {
                try {
                    Thread.sleep(30);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int packetSize = remaining >= pktsize ? pktsize : remaining;

                try {
                    byte[] packet = new byte[packetSize];
                    System.arraycopy(data, pos, packet, 0, packetSize);
                    writeBytes(packet);
                    pos += packetSize;
                    remaining -= packetSize;
                } catch (PrinterException pe) {
                    throw pe;
                } catch (Exception e) {
                    throw new PrinterException(1009);
                }
            }
        }

    }

    @Override
    protected void release() throws PrinterException {
        int save = readTimeout;
        // A 1 ms read timeout makes each drain pass return at once when nothing is pending;
        // finally restores the previous timeout even if a read fails.
        readTimeout = 1;

        try {
            byte[] buffer = new byte[256];
            int read = 256;
            while(read > 0) {
                read = transmit(buffer, 256);
            }
        } catch (PrinterException pe) {
            throw pe;
        } finally {
            readTimeout = save;
        }

    }

    public void start() {
        running = true;
    }
}
