/*
 * Android connection factory. The serial lookup returns a new empty list whatever groups are
 * passed.
 */
package nornelin.hardware.android;

import nornelin.content.Context;
import nornelin.hardware.Connection;
import nornelin.hardware.Connections;
import nornelin.hardware.DeviceConnection;
import nornelin.hardware.DeviceGroup;

import java.util.ArrayList;
import java.util.List;

public class AndroidConnections implements Connections {

	public AndroidConnections() {
	}

	@Override
	public List<Connection> getSerialConnectionsForDeviceGroups(
			List<DeviceGroup> deviceGroups) {
		List<Connection> connections = new ArrayList<>();

		return connections;
	}

	@Override
	public DeviceConnection getBluetoothConnection(Context context,
			String bluetoothName) {
		// Each call builds a separate connection that registers its own broadcast receivers; the
		// context must be an AndroidContext.
		return new AndroidBluetoothDeviceConnection(context, bluetoothName);
	}

}
