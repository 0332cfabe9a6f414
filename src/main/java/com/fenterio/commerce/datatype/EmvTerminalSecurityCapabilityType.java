/*
 * Maps single bits of a terminal security capability byte to enum constants, one bit per constant;
 * the bit for 16 has no constant. A static table keyed by bit value is filled once from every
 * constant and backs each lookup. The binary, hex and byte lookups return a constant only when the
 * whole value equals one bit. getTypesForHexValue decodes a byte with several bits set into a set.
 */
package com.fenterio.commerce.datatype;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public enum EmvTerminalSecurityCapabilityType
{
	SDA(128),
	DDA(64),
	CARD_CAPTURE(32),
	CDA(8);

	private static final Map<Integer, EmvTerminalSecurityCapabilityType> typesByBitValue = new HashMap<Integer, EmvTerminalSecurityCapabilityType>();

	static
	{
		for (EmvTerminalSecurityCapabilityType type : EnumSet.allOf(EmvTerminalSecurityCapabilityType.class))
		{
			typesByBitValue.put(type.getBitValue(), type);
		}
	}

	private Integer bitValue;

	EmvTerminalSecurityCapabilityType(Integer bitValue)
	{
		this.bitValue = bitValue;
	}

	public Integer getBitValue()
	{
		return this.bitValue;
	}

	public static EmvTerminalSecurityCapabilityType getSecurityCapabilityTypeByBinaryString(String value)
	{
		EmvTerminalSecurityCapabilityType securityCapabilityType = null;

		// The limit is eight binary digits, one byte. Null, empty or longer input yields null, and
		// "00001000" (8) gives CDA.
		if ((value != null) && !value.isEmpty() && (value.length() <= 8))
		{
			try
			{
				Integer intValue = Integer.parseInt(value, 2);

				if (typesByBitValue.containsKey(intValue))
				{
					securityCapabilityType = typesByBitValue.get(intValue);
				}
			}
			catch (NumberFormatException e)
			{
				// not a binary value; no type
			}
		}

		return securityCapabilityType;
	}

	public static EmvTerminalSecurityCapabilityType getSecurityCapabilityTypeByHexString(String value)
	{
		EmvTerminalSecurityCapabilityType securityCapabilityType = null;

		// The limit is two hex digits. Both "10" (16, no constant) and combined values such as
		// "c8" yield null.
		if ((value != null) && !value.isEmpty() && (value.length() <= 2))
		{
			try
			{
				Integer intValue = Integer.parseInt(value, 16);

				if (typesByBitValue.containsKey(intValue))
				{
					securityCapabilityType = typesByBitValue.get(intValue);
				}
			}
			catch (NumberFormatException e)
			{
				// not a hex value; no type
			}
		}

		return securityCapabilityType;
	}

	public static EmvTerminalSecurityCapabilityType getSecurityCapabilityTypeByByte(byte value)
	{
		// The byte is masked and written as two lowercase hex digits, so (byte) 0x40 becomes "40",
		// which parses to 64 and gives DDA.
		return getSecurityCapabilityTypeByHexString(HexDataUtil.byteArrayToHexString(new byte[]{ value }));
	}

	public static Set<EmvTerminalSecurityCapabilityType> getTypesForHexValue(int value)
	{
		Set<EmvTerminalSecurityCapabilityType> securityCapabilityTypeSet = new TreeSet<EmvTerminalSecurityCapabilityType>();

		for (int bitValue : typesByBitValue.keySet())
		{
			// Each matching bit adds its constant in enum declaration order. So 0xC8 gives SDA,
			// DDA and CDA, while bit 16 and the low bits add nothing.
			if ((value & bitValue) != 0)
			{
				securityCapabilityTypeSet.add(typesByBitValue.get(bitValue));
			}
		}

		return securityCapabilityTypeSet;
	}
}
