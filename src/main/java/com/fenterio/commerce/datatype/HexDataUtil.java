/*
 * Static helpers convert between byte arrays, hexadecimal text, decoded strings and zero-padded
 * binary text. hexStringToString builds on hexStringToByteArray, and the capability enums' byte
 * lookups use byteArrayToHexString.
 */
package com.fenterio.commerce.datatype;

import java.math.BigInteger;

public class HexDataUtil
{
	public static String byteArrayToHexString(byte[] bytes)
	{
		StringBuilder sb = new StringBuilder();

		String format = "%02x";
		for (byte b : bytes)
		{
			// Masking with 0xff keeps negative bytes in 0..255, so (byte) -1 prints as "ff"
			// instead of a sign-extended value.
			sb.append(String.format(format, b & 0xff));
		}

		return sb.toString();
	}

	public static byte[] hexStringToByteArray(String s)
	{
		int len = s.length();
		byte[] data = new byte[len / 2];
		int byteIndex = 0;

		// The loop reads two characters per byte. On an odd-length string, charAt(i + 1) throws
		// StringIndexOutOfBoundsException.
		for (int i = 0; i < len; i += 2)
		{

			byte value = (byte) ((Character.digit(s.charAt(i), 16) << 4)
				+ Character.digit(s.charAt(i + 1), 16));

			// zero bytes are skipped; the unused tail of the array stays zero
			if (value != 0)
			{
				data[byteIndex++] = value;
			}
		}

		return data;
	}

	public static String hexStringToString(String s)
	{
		String stringValue = null;

		if (s != null)
		{
			byte[] byteArrayValue = hexStringToByteArray(s);
			stringValue = new String(byteArrayValue);
		}

		return stringValue;
	}

	public static String hexStringToBinaryString(String s, int numberSignificantBitsPerChar)
	{
		//convert to binary represented by a string
		BigInteger bi = new BigInteger(s, 16);
		String bits = bi.toString(2);

		//no leading zeros with bigInteger
		String format = "%" + numberSignificantBitsPerChar + "s";
		// The result is left-padded with zeros to the given width: "0A" with width 8 gives "1010",
		// then "00001010". Longer results are not cut.
		return String.format(format, bits).replace(' ', '0');
	}

	public static void main(String[] args)
	{
		HexDataUtil.hexStringToString("3B343736313733000000000000303031303D31383132323031000000000000000000003F");
	}
}
