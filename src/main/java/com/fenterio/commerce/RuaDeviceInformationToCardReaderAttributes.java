/*
 * Builds ECLCardReaderAttributes from a RuaDeviceInformation and returns null for null input.
 * Capability flags become entry modes and reader options, the display name falls back through
 * several fields, and the remaining values are copied across directly.
 */
package com.fenterio.commerce;

import com.fenterio.terminal.roam.dto.RuaDeviceInformation;

import java.util.EnumSet;

class RuaDeviceInformationToCardReaderAttributes
{
	public static ECLCardReaderAttributes convert(RuaDeviceInformation ruaDeviceInformation)
	{
		if(ruaDeviceInformation == null)
		{
			return null;
		}

		ECLCardReaderAttributes attributes = new ECLCardReaderAttributes();

		// Each of the five support flags adds one entry type. For example, a reader reporting only
		// mag stripe contact and EMV contact gets {SWIPE, EMV_CONTACT}.
		EnumSet<ECLCardEntryType> supportedTypes = EnumSet.noneOf(ECLCardEntryType.class);
		if(ruaDeviceInformation.supportsMagStripeContact())
		{
			supportedTypes.add(ECLCardEntryType.SWIPE);
		}
		if(ruaDeviceInformation.supportsMagStripeContactless())
		{
			supportedTypes.add(ECLCardEntryType.MSD_PROXIMITY);
		}
		if(ruaDeviceInformation.supportsEmvContact())
		{
			supportedTypes.add(ECLCardEntryType.EMV_CONTACT);
		}
		if(ruaDeviceInformation.supportsEmvContactless())
		{
			supportedTypes.add(ECLCardEntryType.EMV_PROXIMITY);
		}
		if(ruaDeviceInformation.supportsManualEntry())
		{
			supportedTypes.add(ECLCardEntryType.MANUALLY_ENTERED);
		}
		attributes.setEntryModes(supportedTypes);

		attributes.setManufacturer(ruaDeviceInformation.getManufactureId());

		// The name falls back from device name to model to manufacture serial number, and a
		// zero-length value counts as missing. For example, name null, model null and serial S
		// give the name S. The serial is used even if it is missing too.
		String deviceName = ruaDeviceInformation.getDeviceName();
		if(deviceName == null || deviceName.length() == 0)
		{
			deviceName = ruaDeviceInformation.getDeviceModel();
			if(deviceName == null || deviceName.length() == 0)
			{
				deviceName = ruaDeviceInformation.getManufactureSerialNumber();
			}
		}
		attributes.setName(deviceName);

		attributes.setModel(ruaDeviceInformation.getDeviceModel());

		EnumSet<ECLCardReaderOption> options = EnumSet.noneOf(ECLCardReaderOption.class);
		if(ruaDeviceInformation.isSignatureCaptureSupported())
		{
			options.add(ECLCardReaderOption.SIGNATURE);
		}
		
		// Set only when true, so otherwise the attribute keeps whatever value the new object
		// started with.
		if(ruaDeviceInformation.isCapableOfPairing())
		{
			attributes.setCapableOfPairing(true);			
		}

		/* every device is treated as displayless */
		options.add(ECLCardReaderOption.DISPLAYLESS);

		// The options always contain DISPLAYLESS, plus SIGNATURE when signature capture is
		// supported.
		attributes.setOptions(options);

		attributes.setOsVersion(ruaDeviceInformation.getOsVersion());
		attributes.setSdkVersion(ruaDeviceInformation.getRuaSdkVersion());
		attributes.setSerialNumber(ruaDeviceInformation.getSerialNumber());
		attributes.setManufacturer(ruaDeviceInformation.getManufactureId());
		attributes.setManufactureDate(ruaDeviceInformation.getManufactureDate());
		attributes.setPaymentAppName(ruaDeviceInformation.getPaymentAppName());
		attributes.setPaymentAppVersion(ruaDeviceInformation.getPaymentAppVersion());
		attributes.setSecurityModuleVersion(ruaDeviceInformation.getSecurityModuleVersion());
		attributes.setFenterioConfigVersion(ruaDeviceInformation.getFenterioConfigVersion());
		attributes.setCountMsrSwipes(ruaDeviceInformation.getCountMsrSwipes());
		// The bad mag stripe swipe count is stored as the bad track 2 read count.
		attributes.setCountBadTrack2Reads(ruaDeviceInformation.getCountBadMsrSwipeReads());

		return attributes;
	}
}
