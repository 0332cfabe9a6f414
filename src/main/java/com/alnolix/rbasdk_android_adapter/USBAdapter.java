/*
 * Connects to one USB device and moves bytes over it for the adapter base class. Connect walks the
 * UsbManager device list and keeps the first device that passes SelectDevice's vendor/product test
 * and SelectInterfaceEndPoints' interface search. It then opens and claims that interface, or asks
 * the user for permission and returns an error so that Connect can be called again later. Send and
 * Receive branch on the device class: per-interface devices use HID framing with a report byte and
 * a length byte, while comm devices carry raw bytes. Each successful non-empty receive replaces
 * m_recvdData, which GetReceivedData returns.
 */
package com.alnolix.rbasdk_android_adapter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * IO adapter for USB devices.
 */
public class USBAdapter extends RBASDKAdapter {
    /**
     * Vendor ids that are accepted when Connect is called with serial equal to 1, whatever vid and
     * pid are passed.
     */
    private static final int IngenicoVendorId                               = 0xB00;
    private static final int IngenicoVendorId2                              = 0x1000;
    private static final int IngenicoVendorId3                              = 0x79B;
    /**
     * SelectInterfaceEndPoints fills the fields below and Connect keeps them for the chosen
     * device; Disconnect clears them. Send and Receive use them and need a prior successful
     * Connect.
     */
    private UsbDevice         m_device;
    private UsbDeviceConnection m_connection;
    private UsbInterface        m_intf;
    private UsbEndpoint         m_ep_out;
    private UsbEndpoint         m_ep_in;
    /**
     * Starts as one byte so GetReceivedData never returns null. A receive replaces it only when it
     * gets a positive byte count, so after a failed or empty receive it still holds the previous
     * payload.
     */
    private byte[] m_recvdData = new byte[1];
    /**
     * Passed as the force argument of claimInterface, so a kernel driver bound to the interface is
     * detached to allow the claim.
     */
    private boolean m_forceClaim = true;

    /**
     * The permission answer comes back as a broadcast with this action, limited to this
     * application's package.
     */
    public static final String ACTION_REQUEST_USB_PERMISSION = "RBA_SDK.REQUEST_USB_PERMISSION";

    /**
     * Open the connection. Reserve system resources.
     * @return error code
     */
    public int Connect(int vid, int pid, int serial) {
        Log.i("USBAdapter::Connect...", "-->");

        // The context is needed to reach UsbManager; the activity is needed only later, when
        // permission must be requested.
        if (m_ctx == null) {
            Log.e("USBAdapter::Connect ... ", "Application Contect is not available");
            Log.e("USBAdapter::Connect ... ", "Set Context by RBASDKAdapter.SetApplicationContext(Context ctx)");
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
        }

        UsbManager usbmgr =  (UsbManager)m_ctx.getSystemService(Context.USB_SERVICE);
        if (usbmgr == null) {
            Log.e("USBAdapter::Connect ... ", "Context.USB_SERVICE is not available");
            Log.e("USBAdapter::Connect ... ", "Try to include a <uses-feature> in manifest");
            Log.e("USBAdapter::Connect ... ", "<uses-feature android:name=\"android.hardware.usb.host\" />");
            Log.e("USBAdapter::Connect ... ", "<uses-sdk android:minSdkVersion=\"12\" />");
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
        }

        HashMap<String, UsbDevice> map = usbmgr.getDeviceList();
        if (map==null) {
            Log.e("USBAdapter::Connect ... ", "USB Device List is null");
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
        }

        // Takes the first device that passes both checks. Because of short-circuit evaluation,
        // SelectInterfaceEndPoints runs only for devices that match the vendor/product rule, and
        // it resets the endpoint fields to null when it fails, so after the loop they belong to
        // the chosen device or are null.
        for (UsbDevice dev : map.values() ) {
            Log.i("USBAdapter::Connect ... ", "device=" + dev);
            if ( !SelectDevice(dev, vid, pid, serial) || !SelectInterfaceEndPoints(dev) ) {
                Log.i("USBAdapter::Connect ... ", "ignore device");
                continue;
            }
            m_device = dev;
            break;
        }

        if (m_device!=null) {
            // This check always uses interface 0 and endpoint 0, whichever interface was chosen
            // above. If that endpoint is not an interrupt endpoint, the device is rejected even
            // though it matched.
            UsbInterface usbif = m_device.getInterface(0);
            UsbEndpoint usbep = usbif.getEndpoint(0);
            if (usbep.getType() != UsbConstants.USB_ENDPOINT_XFER_INT) {
                Log.w("USBAdapter::Connect...","End point is not interruptible.");
                return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
            }
            // Permission path: with permission the device is opened and claimed now. Without it, a
            // request is sent and the method falls through to the not-available result, so the
            // caller must call Connect again after permission is granted.
            if (usbmgr.hasPermission(m_device)){
                /* Open previously allocated USB device */
                m_connection = usbmgr.openDevice(m_device);
                // If claimInterface fails, the opened connection is closed and cleared so the
                // device handle is not kept open.
                if (m_connection != null && m_connection.claimInterface(m_intf, m_forceClaim)) {
                    Log.i("USBAdapter::Connect...","Claim device success");
                    return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_SUCCESS);
                }
                if (m_connection != null) {
                    m_connection.close();
                    m_connection = null;
                }
                Log.e("USBAdapter::Connect...","Claim device error");
                return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR);
            } else {
                Log.e("USBAdapter::Connect...","Request permition for USB");

                if (m_act == null) {
                    Log.e("USBAdapter::Connect ... ", "Application Activity is not available");
                    Log.e("USBAdapter::Connect ... ", "Set Activity by RBASDKAdapter.SetActivity(Activity act)");
                    return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
                }

                /* Need to request permission to access the device */
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
                // From Android 12 (S) a PendingIntent must state its mutability; it is mutable
                // here because the system adds the device and the grant result as extras to this
                // intent.
                PendingIntent mPermissionIntent = PendingIntent.getBroadcast(m_act, 0, new Intent(ACTION_REQUEST_USB_PERMISSION).setPackage(m_act.getPackageName()), flags);
                usbmgr.requestPermission(m_device, mPermissionIntent);
            }
        }

        Log.e("USBAdapter::Connect...", "Error: resources not available");
        return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
    }

    private boolean SelectDevice(UsbDevice dev, int vid, int pid, int serial) {
        // Only comm-class or per-interface devices can qualify, since Send and Receive handle only
        // these two classes.
        if ( (dev.getDeviceClass() != UsbConstants.USB_CLASS_COMM) && (dev.getDeviceClass() != UsbConstants.USB_CLASS_PER_INTERFACE) ) {
            return false;
        }

        // With serial 1, any listed vendor id matches and vid/pid are ignored. With serial 0, both
        // vid and pid must match exactly. Any other serial value never matches. Example: serial=1
        // and a device vendor id of 0x79B gives true.
        if ( ( serial==1 && (dev.getVendorId() == IngenicoVendorId || dev.getVendorId() == IngenicoVendorId2 || dev.getVendorId() == IngenicoVendorId3 ) )
                || (serial==0 && dev.getVendorId() == vid && dev.getProductId() == pid) ) {
            return true;
        }

        return false;
    }

    private boolean SelectInterfaceEndPoints(UsbDevice dev){
        int interfaceClass;

        // A per-interface device is served through its HID interface and a comm device through its
        // CDC data interface, which matches the HID and COM paths used by Send and Receive.
        if (dev.getDeviceClass() == UsbConstants.USB_CLASS_PER_INTERFACE ){
            interfaceClass = UsbConstants.USB_CLASS_HID;
        } else if (dev.getDeviceClass() == UsbConstants.USB_CLASS_COMM) {
            interfaceClass = UsbConstants.USB_CLASS_CDC_DATA;
        } else {
            return false;
        }
        // Iterate through all interfaces and select the first one with the wanted class
        m_intf = null;
        m_ep_out = null;
        m_ep_in = null;
        // Only the first interface of the wanted class is examined, because of the break below.
        // Within it, the last OUT endpoint and the last IN endpoint found are the ones kept.
        for(int transLoop = 0; transLoop < dev.getInterfaceCount(); transLoop++) {
            UsbInterface intf = dev.getInterface(transLoop);
            if( intf.getInterfaceClass() != interfaceClass) {
                continue;
            }
            m_intf = intf;

            // Iterate through all endpoints and select IN/OUT endpoints
            for(int endPointLoop = 0; endPointLoop < intf.getEndpointCount(); endPointLoop++) {
                UsbEndpoint ep = intf.getEndpoint(endPointLoop);
                if( ep.getDirection() == UsbConstants.USB_DIR_OUT ) {
                    m_ep_out = ep;
                }
                if( ep.getDirection() == UsbConstants.USB_DIR_IN ) {
                    m_ep_in = ep;
                }
            }
            break;
        }
        // An interface without both directions counts as no match, and all three fields are reset
        // together so none of them is left half set.
        if (m_ep_out == null || m_ep_in == null || m_intf == null){
            m_intf = null;
            m_ep_out = null;
            m_ep_in = null;
            return false;
        }
        return true;
    }

    /**
     * Close the connection. Release system resources.
     * @return error code
     */
    public int Disconnect() {
        Log.i("USBAdapter", "Disconnecting ...");

        // If Connect never opened a connection, m_connection is null; the resulting exception is
        // caught here and gives the I/O communication error.
        try {
            if (m_intf != null) {
                m_connection.releaseInterface(m_intf);
            }
            m_connection.close();

            m_device = null;
            m_intf = null;
            m_ep_out = null;
            m_ep_in = null;
        }
        catch (Exception e) {
            Log.e("USBAdapter", "Exception:" + e.toString());
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
        }
        Log.i("USBAdapter", "Disconnected");
        return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_SUCCESS);
    }

    /**
     * Send one byte. Delay behavior is up to the implementation.
     * @param data byte to send
     * @return error code or number of bytes sent
     */
    public int SendByte(byte data) {
        // Wraps the byte in a one-element array so it follows the same framing path as Send.
        return Send( new byte[]{data} );
    }

    /**
     * Send data. Delay behavior is up to the implementation.
     * @param data byte buffer to send
     * @return error code or number of bytes sent
     */
    public int Send(byte data[]) {
        try {
            // If m_device is null because Connect did not succeed, the exception is caught below
            // and reported as an I/O communication error.
            switch(m_device.getDeviceClass()) {
                case UsbConstants.USB_CLASS_PER_INTERFACE:
                    return SendHID(data);
                case UsbConstants.USB_CLASS_COMM:
                    return SendCOM(data);
                default:
                    return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
            }
        }
        catch (Exception e) {
            Log.e("USBAdapter::Send...", "exception: " + e);
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
        }
    }

    private int SendHID(byte data[]) {
        try {
            int packetSize = m_ep_out.getMaxPacketSize();
            int dataLen = data.length;
            byte buffer[] = new byte[packetSize];

            int offset = 0, packetVolume;

            while (dataLen > offset) {
                // Two bytes of each packet go to the header, so a packet carries at most
                // packetSize-2 payload bytes. Example: with packetSize 64 and 100 bytes, the
                // packets carry 62 bytes and then 38.
                int maxDataPacket = packetSize - 2;
                packetVolume = ((maxDataPacket) > (dataLen - offset))? (dataLen - offset) : (maxDataPacket);

                // Each HID report starts with a report id and the payload length
                buffer[0] = 2;
                buffer[1] = (byte)packetVolume;

                System.arraycopy(data, offset, buffer, 2, packetVolume);

                // The whole packetSize buffer is always sent. Bytes after the payload are not
                // cleared between packets, so a short last packet is padded with whatever the
                // previous packet left there.
                int transfered = m_connection.bulkTransfer(m_ep_out, buffer, packetSize, 1000);

                if(transfered >= 0) {
                    offset += packetVolume;
                }
                else {
                    // A negative transfer result is returned as it is, and the count of bytes
                    // already sent is lost. On success the result is the payload byte count
                    // without headers; empty data sends nothing and returns 0.
                    return transfered;
                }
            }
            return offset;
        }
        catch (Exception e) {
            Log.e("USBAdapter::SendHID...", "exception: " + e);
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
        }
    }

    private int SendCOM(byte data[]) {
        try {
            int packetSize = m_ep_out.getMaxPacketSize();
            int dataLen = data.length;
            byte buffer[] = new byte[packetSize];

            int offset = 0, packetVolume;

            while (dataLen > offset) {
                // Raw chunks of at most packetSize bytes. Example: 100 bytes with packetSize 64
                // are sent as 64 and then 36.
                packetVolume = ((packetSize) > (dataLen - offset))? (dataLen - offset) : (packetSize);

                System.arraycopy(data, offset, buffer, 0, packetVolume);

                // Only the bytes of the current chunk are sent, so no padding goes out, unlike the
                // HID path. The transfer times out after 1000 ms.
                int transfered = m_connection.bulkTransfer(m_ep_out, buffer, packetVolume, 1000);
                if(transfered >= 0) {
                    offset += packetVolume;
                }
                else {
                    return transfered;
                }
            }

            return offset;
        }
        catch (Exception e) {
            Log.e("USBAdapter::SendCOM...", "exception: " + e);
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
        }
    }

    /**
     * Receive data. Delay behavior is up to the implementation.
     * @return error code or number of bytes received. Received data can be taken via GetReceivedData( )
     */
    public int Receive() {
        try {
            switch(m_device.getDeviceClass()) {
                case UsbConstants.USB_CLASS_PER_INTERFACE:
                    return ReceiveHID();
                case UsbConstants.USB_CLASS_COMM:
                    return ReceiveCOM();
                default:
                    return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
            }
        }
        catch (Exception e) {
            Log.e("USBAdapter::Receive...", "exception: " + e);
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
        }
    }

    public int ReceiveHID() {
        int resultCode = 0;
        // A second pass happens only when requestWait returns a request other than the one queued.
        // A null result or a matching result ends the method at once.
        for (int attempt = 1; attempt <= 2; attempt++) {
            if (m_ep_in == null || m_connection == null) {
                return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_CONNECTED);
            }

            int packetSize = m_ep_in.getMaxPacketSize();
            ByteBuffer buffer = ByteBuffer.allocate(packetSize);

            UsbRequest request = new UsbRequest();
            if (!request.initialize(m_connection, this.m_ep_in)) {
                request.close();
                Log.e("USBAdapter::ReceiveHID ... ", "<-- UsbRequest initialize error");
                return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
            }
            request.queue(buffer, packetSize);

            // requestWait blocks until some queued request on this connection completes. The
            // returned request is closed whether or not it is the one queued here.
            UsbRequest returnedRequest = m_connection.requestWait();
            if (returnedRequest != null) {
                returnedRequest.close();
            }
            if (returnedRequest == request) {
                // Byte 1 holds the payload length, the payload starts at byte 2
                resultCode = (int) buffer.get(1);
                if (resultCode > 0) {
                    m_recvdData = new byte[resultCode];
                    for (int i = 0; i < resultCode; i++)
                        m_recvdData[i] = buffer.get(i + 2);
                }
                return resultCode;
            } else if (returnedRequest == null) {
                Log.e("USBAdapter::ReceiveCOM...", "requestWait failed");
                return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
            }
        }
        return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
    }

    public int ReceiveCOM() {
        int resultCode = 0;
        // Unlike HID, a completed read of zero bytes also leads to another attempt; after two
        // attempts the zero becomes an I/O error below.
        for (int attempt = 1; attempt <= 2; attempt++) {
            if (m_ep_in == null || m_connection == null) {
                resultCode = ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_CONNECTED);
                break;
            }

            int packetSize = m_ep_in.getMaxPacketSize();
            ByteBuffer buffer = ByteBuffer.allocate(packetSize);

            UsbRequest request = new UsbRequest();
            if (!request.initialize(m_connection, this.m_ep_in)) {
                request.close();
                Log.e("USBAdapter::ReceiveCOM ... ", "<-- UsbRequest initialize error");
                resultCode = ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
                break;
            }
            request.queue(buffer, packetSize);

            UsbRequest returnedRequest = m_connection.requestWait();
            if (returnedRequest != null) {
                returnedRequest.close();
            }
            if (returnedRequest == request) {
                // The buffer position left by the completed request is taken as the number of
                // bytes read, with data starting at offset 0.
                resultCode = buffer.position();
                if (resultCode > 0) {
                    m_recvdData = new byte[resultCode];
                    for (int i = 0; i < resultCode; i++)
                        m_recvdData[i] = buffer.get(i);
                    break;
                }
            } else if (returnedRequest == null) {
                Log.e("USBAdapter::ReceiveCOM...", "requestWait failed");
                resultCode = ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
                break;
            }
        }
        if(resultCode == 0 ) {
            Log.e("ReceiveCOM ... ", "<-- max attempts reached");
            resultCode = ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
        }
        return resultCode;
    }

    /**
     * Receive data to byte array.
     * @return byte array with data received
     */
    public byte[] GetReceivedData() {
        // Returns the array itself, not a copy. It holds the payload of the most recent receive
        // that got at least one byte.
        return m_recvdData;
    }
}
