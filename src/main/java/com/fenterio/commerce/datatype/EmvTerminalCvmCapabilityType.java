/*
 * Maps single bits of a terminal cardholder-verification capability byte to enum constants, one
 * bit per constant. A static table keyed by bit value is filled once from every constant and backs
 * each lookup. The binary, hex and byte lookups return a constant only when the whole value equals
 * one bit. getTypesForHexValue decodes a byte with several bits set into a set of constants.
 */
package com.fenterio.commerce.datatype;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public enum EmvTerminalCvmCapabilityType
{
	PLAINTEXT_PIN_VERIFICATION_BY_ICC(128),
	ENCIPHERED_PIN_VERIFICATION_ONLINE(64),
	SIGNATURE_VERIFICATION(32),
	ENCIPHERED_PIN_VERIFICATION_OFFLINE(16),
	NO_CVM_REQUIRED(8);

	private static final Map<Integer, EmvTerminalCvmCapabilityType> typesByBitValue = new HashMap<Integer, EmvTerminalCvmCapabilityType>();

	static
	{
		for (EmvTerminalCvmCapabilityType type : EnumSet.allOf(EmvTerminalCvmCapabilityType.class))
		{
			typesByBitValue.put(type.getBitValue(), type);
		}
	}

	private Integer bitValue;

	EmvTerminalCvmCapabilityType(Integer bitValue)
	{
		this.bitValue = bitValue;
	}

	public Integer getBitValue()
	{
		return this.bitValue;
	}

	public static EmvTerminalCvmCapabilityType getCvmCapabilityTypeByBinaryString(String value)
	{
		EmvTerminalCvmCapabilityType cvmCapabilityType = null;

		// The limit is eight binary digits, one byte. Null, empty or longer input yields null, and
		// "00100000" (32) gives SIGNATURE_VERIFICATION.
		if ((value != null) && !value.isEmpty() && (value.length() <= 8))
		{
			try
			{
				Integer intValue = Integer.parseInt(value, 2);

				if (typesByBitValue.containsKey(intValue))
				{
					cvmCapabilityType = typesByBitValue.get(intValue);
				}
			}
			catch (NumberFormatException e)
			{
				// not a binary value; no type
			}
		}

		return cvmCapabilityType;
	}

	public static EmvTerminalCvmCapabilityType getCvmCapabilityTypeByHexString(String value)
	{
		EmvTerminalCvmCapabilityType cvmCapabilityType = null;

		// The limit is two hex digits. A combined value such as "28" (40) matches no single bit
		// and yields null.
		if ((value != null) && !value.isEmpty() && (value.length() <= 2))
		{
			try
			{
				Integer intValue = Integer.parseInt(value, 16);

				if (typesByBitValue.containsKey(intValue))
				{
					cvmCapabilityType = typesByBitValue.get(intValue);
				}
			}
			catch (NumberFormatException e)
			{
				// not a hex value; no type
			}
		}

		return cvmCapabilityType;
	}

	public static EmvTerminalCvmCapabilityType getCvmCapabilityTypeByByte(byte value)
	{
		// The byte is masked and written as two lowercase hex digits, so (byte) 0x08 becomes "08",
		// which parses to 8 and gives NO_CVM_REQUIRED.
		return getCvmCapabilityTypeByHexString(HexDataUtil.byteArrayToHexString(new byte[]{ value }));
	}

	public static Set<EmvTerminalCvmCapabilityType> getTypesForHexValue(int value)
	{
		Set<EmvTerminalCvmCapabilityType> cvmCapabilityTypeSet = new TreeSet<EmvTerminalCvmCapabilityType>();

		for (int bitValue : typesByBitValue.keySet())
		{
			// Each matching bit adds its constant in enum declaration order. So 0x28 gives
			// SIGNATURE_VERIFICATION and NO_CVM_REQUIRED, and the low three bits are ignored.
			if ((value & bitValue) != 0)
			{
				cvmCapabilityTypeSet.add(typesByBitValue.get(bitValue));
			}
		}

		return cvmCapabilityTypeSet;
	}
}
