/*
 * Factory for serial connections matching device groups and for a named Bluetooth device
 * connection.
 */
package nornelin.hardware;

import nornelin.content.Context;

import java.util.List;

public interface Connections {
	List<Connection> getSerialConnectionsForDeviceGroups(
			List<DeviceGroup> deviceGroups);

	DeviceConnection getBluetoothConnection(Context context,
			String bluetoothName);
}
