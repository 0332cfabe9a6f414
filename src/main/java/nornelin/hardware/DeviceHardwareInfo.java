/*
 * Immutable holder of a device's vendor id, its product id and whether it is reached over
 * Bluetooth; the ids are boxed Integers, so either may be null.
 */
package nornelin.hardware;

public class DeviceHardwareInfo {

	private final Integer deviceVendorId;
	private final Integer deviceProductId;
	private final boolean bluetooth;

	public DeviceHardwareInfo(Integer deviceVendorId, Integer deviceProductId,
			boolean bluetooth) {
		this.deviceVendorId = deviceVendorId;
		this.deviceProductId = deviceProductId;
		this.bluetooth = bluetooth;

	}

	public Integer getDeviceVendorId() {
		return deviceVendorId;
	}

	public Integer getDeviceProductId() {
		return deviceProductId;
	}

	public boolean isBluetooth() {
		return bluetooth;
	}

}
