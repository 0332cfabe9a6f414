/*
 * Maps single bits of a terminal card-input capability byte to enum constants, one bit per
 * constant. A static table keyed by bit value is filled once from every constant and backs each
 * lookup. The binary, hex and byte lookups return a constant only when the whole value equals one
 * bit. getTypesForHexValue instead decodes a byte with several bits set into a set of constants.
 */
package com.fenterio.commerce.datatype;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public enum EmvTerminalCardInputCapabilityType
{
	MANUAL(128),
	MSR(64),
	CHIP(32);

	private static final Map<Integer, EmvTerminalCardInputCapabilityType> typesByBitValue = new HashMap<Integer, EmvTerminalCardInputCapabilityType>();

	static
	{
		for (EmvTerminalCardInputCapabilityType type : EnumSet.allOf(EmvTerminalCardInputCapabilityType.class))
		{
			typesByBitValue.put(type.getBitValue(), type);
		}
	}

	private Integer bitValue;

	EmvTerminalCardInputCapabilityType(Integer bitValue)
	{
		this.bitValue = bitValue;
	}

	public Integer getBitValue()
	{
		return this.bitValue;
	}

	public static EmvTerminalCardInputCapabilityType getCardInputCapabilityTypeByBinaryString(String value)
	{
		EmvTerminalCardInputCapabilityType cardInputCapabilityType = null;

		// The limit is eight binary digits, one byte. Null, empty or longer input yields null
		// without parsing, so "10000000" (128) gives MANUAL.
		if ((value != null) && !value.isEmpty() && (value.length() <= 8))
		{
			try
			{
				Integer intValue = Integer.parseInt(value, 2);

				if (typesByBitValue.containsKey(intValue))
				{
					cardInputCapabilityType = typesByBitValue.get(intValue);
				}
			}
			catch (NumberFormatException e)
			{
				// not a binary value; no type
			}
		}

		return cardInputCapabilityType;
	}

	public static EmvTerminalCardInputCapabilityType getCardInputCapabilityTypeByHexString(String value)
	{
		EmvTerminalCardInputCapabilityType cardInputCapabilityType = null;

		// The limit is two hex digits. A combined value such as "e0" (224) matches no single bit
		// and yields null.
		if ((value != null) && !value.isEmpty() && (value.length() <= 2))
		{
			try
			{
				Integer intValue = Integer.parseInt(value, 16);

				if (typesByBitValue.containsKey(intValue))
				{
					cardInputCapabilityType = typesByBitValue.get(intValue);
				}
			}
			catch (NumberFormatException e)
			{
				// not a hex value; no type
			}
		}

		return cardInputCapabilityType;
	}

	public static EmvTerminalCardInputCapabilityType getCardInputCapabilityTypeByByte(byte value)
	{
		// The byte is masked to 0..255 and written as two lowercase hex digits, so (byte) 0x80
		// becomes "80", which parses to 128 and gives MANUAL.
		return getCardInputCapabilityTypeByHexString(HexDataUtil.byteArrayToHexString(new byte[]{ value }));
	}

	public static Set<EmvTerminalCardInputCapabilityType> getTypesForHexValue(int value)
	{
		Set<EmvTerminalCardInputCapabilityType> cardInputCapabilityTypeSet = new TreeSet<EmvTerminalCardInputCapabilityType>();

		for (int bitValue : typesByBitValue.keySet())
		{
			// Each matching bit adds its constant, and the TreeSet keeps enum declaration order.
			// So 0xE0 gives MANUAL, MSR and CHIP, and bits with no constant are ignored.
			if ((value & bitValue) != 0)
			{
				cardInputCapabilityTypeSet.add(typesByBitValue.get(bitValue));
			}
		}

		return cardInputCapabilityTypeSet;
	}
}
