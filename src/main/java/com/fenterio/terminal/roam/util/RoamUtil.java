package com.fenterio.terminal.roam.util;

/**
 * General utilities that aid the wrapper application by handling common tasks.
 */
public class RoamUtil {

	public static enum RP457cDeviceType {
		CL1,
		CL2
	}

	public static enum DeviceEnvironment {
		PROD,
		DEV,
		UNKNOWN
	}

	private static String[] prodDeviceIds = {
		"T5N506-10011C",
		"T5N506-10011D"
	};

	private static String[] devDeviceIds = {
		"T5N506-10006A",
		"T5N506-10006B",
		"T5N506-10006C"
	};

	private static String[] cl2DeviceIds = {
		"01T8802C",
		"02T8805A"
	};


	/**
	 * Case-insensitive substring test against the upper-cased address. Production ids are checked
	 * before development ids, so an address holding both gives PROD. A null address gives UNKNOWN.
	 */
	public static DeviceEnvironment detectEnvironment(String deviceAddress) {
		if (deviceAddress != null) {
			deviceAddress = deviceAddress.toUpperCase();

			for (String id : prodDeviceIds) {
				if (deviceAddress.contains(id)) {
					return DeviceEnvironment.PROD;
				}
			}

			for (String id : devDeviceIds) {
				if (deviceAddress.contains(id)) {
					return DeviceEnvironment.DEV;
				}
			}
		}

		// Default to return DeviceEnvironment.UNKNOWN when no match is found
		return DeviceEnvironment.UNKNOWN;
	}


	/**
	 * Look for known CL2 device numbers in the given Bluetooth name.
	 *
	 * @return CL2 enum if a known CL2 device number is found, else CL1 on no match.
	 */
	public static RP457cDeviceType detectDeviceType(String bluetoothName) {
		if (bluetoothName != null) {
			bluetoothName = bluetoothName.toLowerCase();

			// Both sides are lower-cased so case is ignored. A null name gives CL1.
			for (String id : cl2DeviceIds) {
				if (bluetoothName.contains(id.toLowerCase())) {
					return RP457cDeviceType.CL2;
				}
			}
		}
		return RP457cDeviceType.CL1; // Default to CL1 when no known CL2 device number is found
	}
}
