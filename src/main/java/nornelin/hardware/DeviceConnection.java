/*
 * Contract for a named device link: connection-event listeners, listing connected device names,
 * and switching Bluetooth on or off.
 */
package nornelin.hardware;

import java.util.List;

public interface DeviceConnection {

	void addConnectionListener(ConnectionListener listener);

	void removeConnectionListener(ConnectionListener listener);

	List<String> getConnectedDevicesForVendor(List<String> addressFilters);

	List<String> getConnectedDevices();

	String getName();

	void switchBluetooth(boolean enable);

}
