/*
 * Queues print data for one connection and tracks how many times it is open, while subclasses
 * supply the transport through transmit, startTransfer, doClose and release. Each submit wraps the
 * bytes in a PrintBlock with the owner and current handle, puts it on the command queue, then
 * calls startTransfer; send writes straight through transmit instead. ConnectionManager raises the
 * open count when it opens the connection, and only the close that releases the last count tears
 * the link down and unregisters it.
 */
package com.norvazo.csjlabellib.comm;

import android.hardware.usb.UsbDeviceConnection;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class BasePrinter implements PrinterDevice, DeviceLink {
    public SafeCounter openCounter = null;

    /**
     * The block is put on the queue before startTransfer runs, so the new entry is already waiting
     * when the subclass starts.
     */
    private void enqueue(Object owner, byte[] data, int length, int reserved, boolean queueFlag, boolean blockFlag, boolean option) throws PrinterException {
        PrintBlock block = new PrintBlock(data, length, blockFlag, this.handle, option);
        Pair entry = new Pair(owner, block);
        this.commandQueue.put(entry, queueFlag);
        this.startTransfer();
    }

    protected abstract int transmit(byte[] data, int length) throws PrinterException;

    public int errorCode = 0;
    public int status = 0;
    public ChunkBuffer buffer = new ChunkBuffer();
    public int pending = 0;
    protected OutputStream outputStream = null;
    protected InputStream inputStream = null;
    protected UsbDeviceConnection usbConnection = null;
    protected String address = null;
    protected BlockingQueue commandQueue = null;
    /**
     * Copied into each PrintBlock when it is queued, so a later change affects only blocks queued
     * afterwards.
     */
    protected int handle = -1;
    protected int connectionType = 0;

    public BasePrinter(String portName) throws PrinterException {
        this.openCounter = new SafeCounter();
        this.outputStream = null;
        this.inputStream = null;
        this.usbConnection = null;
        this.commandQueue = new BlockingQueue();
        if (this.openCounter.getCount() != 0) {
            throw new PrinterException(10001);
        }
    }

    protected abstract void doClose();

    public void submit(Object owner, byte[] data, int length) throws PrinterException {
        this.submit(owner, data, length, false);
    }

    public void submit(Object owner, byte[] data, int length, boolean option) throws PrinterException {
        this.enqueue(owner, data, length, -1, false, true, option);
    }

    /**
     * Skips the command queue and startTransfer and returns whatever the subclass's transmit
     * returns.
     */
    public int send(byte[] data, int length) throws PrinterException {
        return this.transmit(data, length);
    }

    public boolean isOpen() {
        return this.openCounter.getCount() != 0;
    }

    protected abstract void startTransfer() throws PrinterException;

    public synchronized void close() throws PrinterException {
        // Holding the counter's lock keeps the checks and the decrement together: closing an
        // unopened printer returns quietly, and with a count of 3 a close only lowers it to 2.
        synchronized (this.openCounter) {
            if (this.openCounter.getCount() == 0) {
                return;
            }

            if (this.openCounter.getCount() > 1) {
                this.openCounter.decrement();
            } else {
                // If doClose throws, the count and the registry entry stay as they were, and the
                // failure surfaces as error 10000.
                try {
                    this.doClose();
                } catch (Throwable error) {
                    throw new PrinterException(10000);
                }

                this.openCounter.decrement();
                ConnectionManager.getInstance().closeConnection(this.connectionType, this.address);
                this.commandQueue.put(null, false);
            }
        }
    }

    protected abstract void release() throws PrinterException;

    public void disconnect() throws PrinterException {
        this.release();
    }
}
