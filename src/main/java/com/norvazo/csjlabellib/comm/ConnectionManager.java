/*
 * Keeps one registry of open printer connections for the whole process, in separate lists for
 * network, Bluetooth and USB, each entry pairing a key with its BasePrinter. openConnection
 * refuses a key already in use, builds the transport, records it and raises the printer's open
 * count; BasePrinter.close calls closeConnection to drop the entry. Both methods are synchronized
 * on the singleton, so a duplicate check and the add that follows cannot interleave with another
 * open or close.
 */
package com.norvazo.csjlabellib.comm;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.norvazo.csjlabellib.transport.BluetoothTransport;
import com.norvazo.csjlabellib.transport.NetworkTransport;
import com.norvazo.csjlabellib.transport.UsbTransport;

import java.util.Vector;

public class ConnectionManager implements DeviceLink, ConnectionRegistry {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static ConnectionManager instance = new ConnectionManager();
    private Vector ipConnections = null;
    private Vector bluetoothConnections = null;
    private Vector<ConnectionEntry> usbConnections = null;

    protected ConnectionManager() {
        this.ipConnections = new Vector(0);
        this.bluetoothConnections = new Vector(0);
        this.ipConnections.setSize(0);
        this.bluetoothConnections.setSize(0);
        this.usbConnections = new Vector<>(0);
        this.usbConnections.setSize(0);
    }

    public static synchronized ConnectionManager getInstance() {
        return instance;
    }

    /**
     * Type 6 opens a network transport keyed "IP_"+address, and types 7 and 8 a Bluetooth one
     * keyed "BD_ADDR_"+address, with type 8 passing true. Type 2 opens a USB transport keyed by
     * the bare address. Other types throw 1001, and a key already present throws 1002. port and
     * networkOption matter only for type 6, context and device only for type 2.
     */
    public synchronized Object openConnection(int type, String address, int port, Context context, UsbDevice device, int networkOption) throws PrinterException {
        try {
            BasePrinter printer;
            if (type == 6) {
                for (int index = 0; index < this.ipConnections.size(); ++index) {
                    if (((ConnectionEntry) this.ipConnections.elementAt(index)).key.equals("IP_" + address)) {
                        throw new PrinterException(1002);
                    }
                }

                printer = new NetworkTransport("IP_" + address, address, port, networkOption);
                ConnectionEntry entry = new ConnectionEntry();
                entry.key = "IP_" + address;
                entry.connection = printer;
                this.ipConnections.addElement(entry);
                // The count rises only after the entry is stored; if the transport constructor
                // throws, nothing is registered.
                printer.openCounter.increment();
            } else {
                if (type == 7 || type == 8) {
                    for (int index = 0; index < this.bluetoothConnections.size(); ++index) {
                        if (((ConnectionEntry) this.bluetoothConnections.elementAt(index)).key.equals("BD_ADDR_" + address)) {
                            throw new PrinterException(1002);
                        }
                    }

                    printer = type == 8 ? new BluetoothTransport("BD_ADDR_" + address, address, true) : new BluetoothTransport("BD_ADDR_" + address, address, false);
                    ConnectionEntry entry = new ConnectionEntry();
                    entry.key = "BD_ADDR_" + address;
                    entry.connection = printer;
                    this.bluetoothConnections.addElement(entry);
                    printer.openCounter.increment();
                } else {
                    if (type != 2) {
                        throw new PrinterException(1001);
                    }

                    for (int index = 0; index < this.usbConnections.size(); ++index) {
                        if (this.usbConnections.elementAt(index).key.equals(address)) {
                            throw new PrinterException(1002);
                        }
                    }

                    printer = new UsbTransport(address, context, device);
                    ConnectionEntry entry = new ConnectionEntry();
                    entry.key = address;
                    entry.connection = printer;
                    this.usbConnections.addElement(entry);
                    printer.openCounter.increment();
                }
            }

            return printer;
        } catch (Throwable thrown) {
            // Every failure, including the PrinterException above, leaves with its own type;
            // rethrow never returns, and its return type only lets this line be written as a
            // throw.
            throw rethrow(thrown);
        }
    }

    /**
     * Removes the first entry with a matching key from the list chosen by type (6 network, 7
     * Bluetooth, 2 USB); a missing key or any other type changes nothing.
     */
    public synchronized void closeConnection(int type, String key) {
        int index;
        if (type == 6) {
            for (index = 0; index < this.ipConnections.size(); ++index) {
                if (((ConnectionEntry) this.ipConnections.elementAt(index)).key.equals(key)) {
                    this.ipConnections.removeElementAt(index);
                    break;
                }
            }
        }

        if (type == 7) {
            for (index = 0; index < this.bluetoothConnections.size(); ++index) {
                if (((ConnectionEntry) this.bluetoothConnections.elementAt(index)).key.equals(key)) {
                    this.bluetoothConnections.removeElementAt(index);
                    break;
                }
            }
        }

        if (type == 2) {
            for (index = 0; index < this.usbConnections.size(); ++index) {
                if (this.usbConnections.elementAt(index).key.equals(key)) {
                    this.usbConnections.removeElementAt(index);
                    break;
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it raises no ClassCastException.
        throw (T) thrown;
    }

    class ConnectionEntry {
        public String key = null;
        public BasePrinter connection = null;
    }
}
