/*
 * Sends print data to a device over a Bluetooth RFCOMM socket opened with the Serial Port Profile
 * UUID. The constructor connects before anything else, and connect sets running through start.
 * doClose clears running, which stops startTransfer after its current chunk. startTransfer takes
 * one queued Pair, blocking until one exists, and writes its PrintBlock bytes in chunks of
 * maxPacketSize. transmit reads whatever input is already waiting, and release uses it to drain
 * that input.
 */
package com.norvazo.csjlabellib.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.norvazo.csjlabellib.comm.BasePrinter;
import com.norvazo.csjlabellib.comm.Pair;
import com.norvazo.csjlabellib.comm.PrintBlock;
import com.norvazo.csjlabellib.comm.PrinterException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.UUID;
import java.util.Vector;

public class BluetoothTransport extends BasePrinter {
    private static final UUID serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    protected boolean running = false;
    protected Vector pending2 = null;
    protected int maxPacketSize = 3072;
    int selectedIndex = -1;
    protected String address2 = null;
    protected int timeout = 0;
    protected BluetoothSocket socket = null;
    protected BufferedReader reader = null;
    int available = 0;
    byte[] buffer2 = null;
    int readPos = 0;

    public BluetoothTransport(String printerModel, String address, boolean insecure) throws PrinterException {
        super(printerModel);
        connect(address, insecure);

        this.address = printerModel;
        connectionType = 7;
    }

    /**
     * After each write, the 2 ms pause lets a reply start arriving before the waiting byte count
     * is sampled into the available field.
     */
    private void writeBytes(byte[] data) throws IOException, InterruptedException {
        outputStream.write(data, 0, data.length);
        outputStream.flush();
        Thread.sleep(2);
        available = inputStream.available();
    }

    @Override
    protected int transmit(byte[] buffer, int length) throws PrinterException {
        int n = 0;
        try {
            int avail;
            // Reading stops at length bytes or when a check finds nothing waiting, so the call
            // does not wait for data that has not arrived. With length 256 and 300 bytes waiting
            // it returns 256; with 100 waiting and then none it returns 100.
            do {
                avail = inputStream.available();
                if (inputStream.available() > 0) {
                    for (int i = 0; i < avail; i++) {
                        if (n >= length) {
                            break;
                        }
                        buffer[n++] = (byte) inputStream.read();
                    }
                }
            } while (avail != 0 && n < length);
        } catch (IOException e) {
            throw new PrinterException(1009);
        }
        return n;
    }

    @Override
    protected void doClose() {
        // Cleared first so the startTransfer loop stops before its next chunk.
        running = false;
        try {
            inputStream.close();
            outputStream.close();
            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connect(String address, boolean insecure) throws PrinterException {
        try {
            address2 = address;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = adapter.getRemoteDevice(address);
            // Discovery is cancelled so that connect runs without a scan in progress.
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
            if (insecure) {
                socket = device.createInsecureRfcommSocketToServiceRecord(serviceUuid);
            } else {
                socket = device.createRfcommSocketToServiceRecord(serviceUuid);
            }
            if (socket == null) {
                throw new PrinterException(20001);
            }
            socket.connect();
            outputStream = new PrintStream(socket.getOutputStream(), false);
            inputStream = socket.getInputStream();
        } catch (Exception e) {
            // On any failure the half-open socket is closed and a one-second pause follows, before
            // PrinterException(20001) is thrown with the cause text.
            if (socket != null) {
                try {
                    socket.close();
                    Thread.sleep(1000);
                } catch (Exception ignored) {
                }
            }
            throw new PrinterException(20001, e.toString());
        }
        start();
    }

    @Override
    protected void startTransfer() throws PrinterException {
        // Chunks are sized by maxPacketSize, 3072 bytes, so 7000 bytes go out as 3072, 3072 and
        // 856, each after a 30 ms pause.
        int bufferSize = maxPacketSize;
        Pair top = commandQueue.take();
        if (top != null) {
            byte[] data = ((PrintBlock) top.second).getData();
            int remaining = data.length;
            int offset = 0;
            // The loop also ends if running is cleared, and the remaining bytes are then not sent.
            while (remaining > 0 && running) {
                try {
                    Thread.sleep(30);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int chunkSize = remaining >= bufferSize ? bufferSize : remaining;
                try {
                    byte[] packet = new byte[chunkSize];
                    System.arraycopy(data, offset, packet, 0, chunkSize);
                    writeBytes(packet);
                    offset += chunkSize;
                    remaining -= chunkSize;
                } catch (Exception e) {
                    throw new PrinterException(1009);
                }
            }
        }

    }

    @Override
    protected void release() throws PrinterException {
        byte[] buffer = new byte[256];
        // Calls transmit until it returns 0, discarding up to 256 bytes per pass; starting read at
        // 256 forces the first call.
        for (int read = 256; read > 0; read = transmit(buffer, 256)) ;
    }

    public void start() {
        running = true;
    }
}
