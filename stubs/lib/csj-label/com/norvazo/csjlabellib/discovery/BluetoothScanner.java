// Stand-in for the label printer library's discovery.BluetoothScanner (Bluetooth search; library part missing from the tree).
package com.norvazo.csjlabellib.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

public class BluetoothScanner {
    /** Search time in seconds. */
    public int searchMode;
    private final Context context;
    private final ArrayList<BluetoothDevice> found = new ArrayList<BluetoothDevice>();
    private volatile boolean searching;
    private int status = 2000;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                synchronized (found) {
                    if (d != null && !found.contains(d)) found.add(d);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                finish();
            }
        }
    };

    public BluetoothScanner(Context context) {
        this.context = context;
    }

    /** Starts discovery for searchMode seconds. 0 started, 1504 no Bluetooth, 1505 Bluetooth off, 1500 not started. */
    public int connect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return 1504;
        if (!adapter.isEnabled()) return 1505;
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(receiver, filter);
        searching = true;
        try {
            if (!adapter.startDiscovery()) {
                finish();
                status = 1500;
                return 1500;
            }
        } catch (SecurityException e) {
            finish();
            status = 1500;
            return 1500;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(searchMode * 1000L);
                } catch (InterruptedException e) {
                    // end the search now
                }
                try {
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                } catch (SecurityException e) {
                    // discovery ends by itself
                }
                finish();
            }
        }).start();
        return 0;
    }

    private synchronized void finish() {
        if (searching) {
            searching = false;
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // already unregistered
            }
        }
    }

    public boolean isSearching() {
        return searching;
    }

    public BluetoothDevice[] getSearchDeviceList() {
        synchronized (found) {
            return found.toArray(new BluetoothDevice[0]);
        }
    }

    /** Addresses found; result[0] is 0 when some were found, else 1500. */
    public String[] getSearchList(int[] result) {
        BluetoothDevice[] devices = getSearchDeviceList();
        String[] addresses = new String[devices.length];
        for (int i = 0; i < devices.length; i++) addresses[i] = devices[i].getAddress();
        result[0] = devices.length > 0 ? 0 : (status == 2000 ? 1500 : status);
        return addresses;
    }

    /** Paired devices. errorCode[0]: 0, 1504 no Bluetooth, 1505 Bluetooth off. */
    public BluetoothDevice[] scanDevices(int[] errorCode) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            errorCode[0] = 1504;
            return new BluetoothDevice[0];
        }
        if (!adapter.isEnabled()) {
            errorCode[0] = 1505;
            return new BluetoothDevice[0];
        }
        errorCode[0] = 0;
        try {
            return adapter.getBondedDevices().toArray(new BluetoothDevice[0]);
        } catch (SecurityException e) {
            return new BluetoothDevice[0];
        }
    }
}
