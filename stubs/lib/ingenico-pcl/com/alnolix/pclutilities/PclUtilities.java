// Stand-in for the Ingenico PCL utilities (companion discovery/activation; vendor library not available).
package com.alnolix.pclutilities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class PclUtilities {
    private final Context ctx;
    private final String fileName;

    public PclUtilities(Context ctx, String packageName, String fileName) {
        this.ctx = ctx;
        this.fileName = fileName;
    }

    // The activated companion is kept by name in the pairing file.
    private String activated() {
        File f = new File(ctx.getFilesDir(), fileName);
        if (!f.exists()) return null;
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] b = new byte[(int) f.length()];
            int n = in.read(b);
            return n <= 0 ? null : new String(b, 0, n, "UTF-8").trim();
        } catch (IOException e) {
            return null;
        }
    }

    private int activate(String name) {
        try (FileOutputStream out = new FileOutputStream(new File(ctx.getFilesDir(), fileName))) {
            out.write(name.getBytes("UTF-8"));
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public abstract class Companion {
        public abstract String getName();

        public boolean isActivated() {
            return getName().equalsIgnoreCase(String.valueOf(activated()));
        }

        public boolean activate() {
            return PclUtilities.this.activate(getName()) == 0;
        }

        @Override
        public String toString() {
            return getName();
        }
    }

    public class BluetoothCompanion extends Companion {
        private final BluetoothDevice device;

        BluetoothCompanion(BluetoothDevice device) {
            this.device = device;
        }

        public BluetoothDevice getBluetoothDevice() {
            return device;
        }

        public String getName() {
            return device.getAddress();
        }
    }

    public class UsbCompanion extends Companion {
        private final UsbDevice device;

        UsbCompanion(UsbDevice device) {
            this.device = device;
        }

        public String getName() {
            return device.getDeviceName();
        }
    }

    public class SerialPortCompanion extends Companion {
        private final String port;

        SerialPortCompanion(String port) {
            this.port = port;
        }

        public String getName() {
            return port;
        }
    }

    public Set<BluetoothCompanion> GetPairedCompanions() {
        Set<BluetoothCompanion> result = new HashSet<BluetoothCompanion>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return result;
        try {
            for (BluetoothDevice d : adapter.getBondedDevices()) result.add(new BluetoothCompanion(d));
        } catch (SecurityException e) {
            // no Bluetooth permission: no paired companions
        }
        return result;
    }

    public int ActivateCompanion(String address) {
        for (BluetoothCompanion c : GetPairedCompanions()) {
            if (c.getName().equalsIgnoreCase(address)) return activate(c.getName());
        }
        return -1;
    }

    public Set<UsbDevice> getUsbDevices() {
        UsbManager m = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
        return m == null ? new HashSet<UsbDevice>() : new HashSet<UsbDevice>(m.getDeviceList().values());
    }

    public UsbCompanion getUsbCompanion(UsbDevice device) {
        return new UsbCompanion(device);
    }

    public int activateUsbCompanion(String name) {
        for (UsbDevice d : getUsbDevices()) {
            if (d.getDeviceName().equalsIgnoreCase(name)) return activate(d.getDeviceName());
        }
        return -1;
    }

    public Set<String> getSerialPortDevices() {
        Set<String> result = new HashSet<String>();
        File[] files = new File("/dev").listFiles();
        if (files != null) {
            for (File f : files) {
                String n = f.getName();
                if (n.startsWith("ttyS") || n.startsWith("ttyUSB") || n.startsWith("ttyACM")) result.add(f.getPath());
            }
        }
        return result;
    }

    public SerialPortCompanion getSerialPortCompanion(String port) {
        return new File(port).exists() ? new SerialPortCompanion(port) : null;
    }

    public int activateSerialPortCompanion(String port, String settings) {
        return new File(port).exists() ? activate(port) : -1;
    }
}
