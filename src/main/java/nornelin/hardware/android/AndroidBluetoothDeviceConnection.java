/*
 * Backs a device connection with the Android Bluetooth stack. When a name is given, the
 * constructor registers two broadcast receivers. One turns ACL disconnects of the device with that
 * name into onDisconnect calls. The other turns adapter STATE_OFF and STATE_ON broadcasts into
 * onBluetoothOff and onBluetoothOn. Listeners added at any time share one list that both receivers
 * walk. Device listing and Bluetooth switching fetch the default adapter afresh on every call.
 */
package nornelin.hardware.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import nornelin.content.android.AndroidContext;
import nornelin.hardware.ConnectionListener;
import nornelin.hardware.DeviceConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AndroidBluetoothDeviceConnection implements DeviceConnection {
	private final static Logger logger = LoggerFactory
			.getLogger(AndroidBluetoothDeviceConnection.class);

	private final String bluetoothName;

	/**
	 * Each dispatch loop walks a snapshot, so a listener that adds or removes listeners during a
	 * callback does not break the loop. A listener added twice is called twice, and remove drops
	 * only its first occurrence.
	 */
	private final CopyOnWriteArrayList<ConnectionListener> connectionListeners;

	private final BroadcastReceiver bluetoothDeviceDisconnectReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			String deviceName = device.getName();
			logger.debug(
					"AndroidBluetoothDeviceConnection::bluetoothDeviceDisconnectReceiver.onReceive for {} - our device ({})",
					deviceName, bluetoothName);
			// The match ignores case, so "MyDevice" matches a configured "mydevice". Broadcasts
			// about other devices, or devices with no name, return here before any listener runs.
			// bluetoothName is never null at this point, because the receiver is registered only
			// when a name was given.
			if (deviceName == null
					|| !deviceName.equalsIgnoreCase(bluetoothName)) {
				logger.warn("AndroidBluetoothDeviceConnection::bluetoothDeviceDisconnectReceiver.onReceive: device is null or mismatch");
				return;
			}

			logger.debug("received event: {} for device: {}", action,
					deviceName);

			// The intent filter admits only this action, so in practice every broadcast that
			// passes the name check reaches onDisconnect.
			if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
				for (ConnectionListener listener : connectionListeners) {
					listener.onDisconnect();
				}
			}
		}
	};
	private final BroadcastReceiver bluetoothStateChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			logger.debug(
					"AndroidBluetoothDeviceConnection::bluetoothStateChangeReceiver.onReceive action {}",
					action);
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				// A missing extra yields ERROR. ERROR and the TURNING_ON and TURNING_OFF states
				// all fall to the default branch, which notifies nobody.
				final int state = intent.getIntExtra(
						BluetoothAdapter.EXTRA_STATE,
						BluetoothAdapter.ERROR);
				switch (state) {
					case BluetoothAdapter.STATE_OFF:
						logger.debug("AndroidBluetoothDeviceConnection: BT turned off");
						for (ConnectionListener listener : connectionListeners) {
							listener.onBluetoothOff();
						}
						break;
					case BluetoothAdapter.STATE_ON:
						logger.debug("AndroidBluetoothDeviceConnection: BT turned on");
						for (ConnectionListener listener : connectionListeners) {
							listener.onBluetoothOn();
						}
						break;
					default:
						break;
				}
			}
		}
	};

	public AndroidBluetoothDeviceConnection(nornelin.content.Context context,
			String bluetoothName) {
		this.bluetoothName = bluetoothName;
		this.connectionListeners = new CopyOnWriteArrayList<>();

		// Requires the context to be an AndroidContext; any other implementation throws a
		// ClassCastException here.
		final android.content.Context androidContext = ((AndroidContext) context)
				.getContext();

		// With a null name no receivers are registered, so listeners never receive callbacks.
		// Device listing and switching still work.
		if (bluetoothName != null) {
			androidContext.registerReceiver(bluetoothDeviceDisconnectReceiver,
					new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
			logger.debug(
					"AndroidBluetoothDeviceConnection:registered for disconnects, name={}",
					bluetoothName);

			androidContext.registerReceiver(bluetoothStateChangeReceiver,
					new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
			logger.debug(
					"AndroidBluetoothDeviceConnection:registered for bluetooth state change, name={}",
					bluetoothName);
		} else {
			logger.debug("AndroidBluetoothDeviceConnection: null name so not registering for disconnects");
		}
	}

	@Override
	public void addConnectionListener(ConnectionListener listener) {
		connectionListeners.add(listener);
	}

	@Override
	public void removeConnectionListener(ConnectionListener listener) {
		this.connectionListeners.remove(listener);
	}

	@Override
	public List<String> getConnectedDevices() {
		// A null filter list makes every bonded device count.
		return getConnectedDevicesForVendor(null);
	}

	@Override
	public List<String> getConnectedDevicesForVendor(List<String> addressFilters) {
		List<String> connectedDevices = new ArrayList<>();
		// getDefaultAdapter returns null on hardware without Bluetooth; the result is then an
		// empty list.
		final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (mBluetoothAdapter != null) {
			// These are the bonded (paired) devices known to the adapter, listed whether or not a
			// link is currently up.
			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
					.getBondedDevices();
			// If there are paired devices
			if (pairedDevices.size() > 0) {
				for (BluetoothDevice device : pairedDevices) {
					// without filters every paired device counts, otherwise
					// its address has to start with one of the filters
					boolean vendorMatch = addressFilters == null;
					if (!vendorMatch) {
						// The prefix match is case-sensitive. For example, filter "00:11" admits
						// address "00:11:22:33:44:55". An empty filter list admits no device.
						for (String address : addressFilters) {
							if (device.getAddress().startsWith(address)) {
								vendorMatch = true;
								break;
							}
						}
						if (!vendorMatch) {
							continue;
						}
					}
					// Names are added as the adapter reports them, so one entry can be null and
					// duplicate names are kept.
					connectedDevices.add(device.getName());
				}
			}
		}
		return connectedDevices;
	}

	@Override
	public String getName() {
		// Returns the name given at construction, which may be null.
		return bluetoothName;
	}

	@Override
	public void switchBluetooth(boolean enable) {
		final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			return;
		}
		// Acts only when the requested state differs from the current one. A true return from
		// disable or enable means the change was started. The finished change arrives later as
		// ACTION_STATE_CHANGED, which the state receiver relays to listeners when a name was
		// registered.
		if (!enable && mBluetoothAdapter.isEnabled()) {
			logger.debug("AndroidBluetoothDeviceConnection: disable BT connection");
			if (mBluetoothAdapter.disable()) {
				logger.debug("AndroidBluetoothDeviceConnection: BT connection is disabled");
			}
		} else if (enable && !mBluetoothAdapter.isEnabled()) {
			logger.debug("AndroidBluetoothDeviceConnection: enable BT connection");
			if (mBluetoothAdapter.enable()) {
				logger.debug("AndroidBluetoothDeviceConnection: BT connection is enabled");
			}
		}
	}

}
