/*
 * Callbacks for a lost device link and the Bluetooth adapter turning off or on.
 */
package nornelin.hardware;

public interface ConnectionListener {
	void onDisconnect();

	void onBluetoothOff();

	void onBluetoothOn();
}
