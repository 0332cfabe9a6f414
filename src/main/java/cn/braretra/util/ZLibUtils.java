package cn.braretra.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Text codec of the server's answers (the answer must stay 7-bit ASCII on the wire).
 * <ul>
 * <li>Whole answer: the zlib-compressed bytes written as hex digits, two per byte
 * ({@link #StringToByteArray} then {@link #decompress} undo it). {@link #EncodeByteArray} makes this form.</li>
 * <li>One cell of a result table (rows joined by CR LF, cells by ','): the value's bytes in the database
 * charset written as hex digits, so no ',' or CR/LF can appear inside a cell. An empty or null value is
 * written as "-", so that a row of empty cells is never an empty line.</li>
 * </ul>
 */
public class ZLibUtils {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** The value written for an empty or null cell. */
	private static final String EMPTY_CELL = "-";

	/**
	 * Hex text to bytes, two digits a byte. A trailing odd digit is ignored.
	 */
	public static byte[] StringToByteArray(String s) {
		if (s == null) {
			return new byte[0];
		}
		int len = s.length() / 2;
		byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++) {
			int hi = Character.digit(s.charAt(2 * i), 16);
			int lo = Character.digit(s.charAt(2 * i + 1), 16);
			bytes[i] = (byte) ((hi << 4) | lo);
		}
		return bytes;
	}

	/**
	 * Inflates zlib data. Empty input gives an empty array; data that is not zlib gives an empty array too.
	 */
	public static byte[] decompress(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4 + 16);
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		byte[] buf = new byte[4096];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buf, 0, n);
			}
		} catch (DataFormatException e) {
			e.printStackTrace();
			out.reset();
		} finally {
			inflater.end();
		}
		return out.toByteArray();
	}

	/**
	 * One cell: hex digits of the value's bytes in charset; "-" is the empty value.
	 */
	public static String DecodeString(String s, String charset) {
		if (s == null || EMPTY_CELL.equals(s)) {
			return "";
		}
		byte[] bytes = StringToByteArray(s);
		try {
			return new String(bytes, Charset.forName(charset));
		} catch (Exception e) {
			return new String(bytes);
		}
	}

	/**
	 * One cell, the other way: hex digits of the value's bytes in charset; an empty or null value gives "-".
	 */
	public static String EncodeString(String s, String charset) {
		if (s == null || s.length() == 0) {
			return EMPTY_CELL;
		}
		return toHex(s.getBytes(Charset.forName(charset)));
	}

	/**
	 * Compresses the bytes with zlib and writes them as hex digits (the form of a whole answer).
	 */
	public static String EncodeByteArray(byte[] bytes) {
		Deflater deflater = new Deflater();
		deflater.setInput(bytes);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length / 2 + 64);
		byte[] buf = new byte[4096];
		while (!deflater.finished()) {
			int n = deflater.deflate(buf);
			out.write(buf, 0, n);
		}
		deflater.end();
		return toHex(out.toByteArray());
	}

	private static String toHex(byte[] bytes) {
		char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			chars[2 * i] = HEX[(bytes[i] >> 4) & 0x0F];
			chars[2 * i + 1] = HEX[bytes[i] & 0x0F];
		}
		return new String(chars);
	}
}
