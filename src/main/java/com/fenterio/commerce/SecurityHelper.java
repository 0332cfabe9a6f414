/*
 * Encrypts and decrypts strings and byte arrays through SecurityJNI, keyed by a salt from the
 * caller with this device's unique ID appended. The static init stores the ISecIFHelper and loads
 * the native library. The instance methods then use that static helper for the device ID and
 * logging, so init must run first or they throw a NullPointerException. The string variants
 * convert to and from UTF-8 around the native call and zero the clear-text arrays in between.
 */
package com.fenterio.commerce;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * This helper is responsible for encryption and decryption
 * of a StringBuilder or bytes through SecurityJNI, using a salt
 * combined with the unique device id. Clear text buffers are
 * zeroed out as soon as they are no longer needed.
 */
class SecurityHelper {
	protected static ISecIFHelper helper = null;
	protected static boolean initialized = false;
	private static final int SALT_LENGTH = 32; // 256 bits

	private static String loadedLibraryName = null;
	
	/**
	 * Returns whether any library load so far has succeeded, because initialized is never set back
	 * to false.
	 */
	public static boolean init(ISecIFHelper helper, String libraryName) {
		SecurityHelper.helper = helper;
		loadLibrary(libraryName);
		helper.logInfo(String.format("SecurityIF.init OK %d", initialized ? 1 : 0));
		return initialized;
	}

	/**
	 * A repeated call with the same name, compared without regard to case, is logged as an error,
	 * but the load is still attempted. A failed load is logged instead of thrown, and initialized
	 * stays as it was.
	 */
	private static void loadLibrary(String libraryName) {
		if (loadedLibraryName != null) {
			if (loadedLibraryName.compareToIgnoreCase(libraryName) == 0) {
				helper.logError("SecurityIFImpl multiple calls to init");
			}
		}
		loadedLibraryName = libraryName;
		try {
			System.loadLibrary(loadedLibraryName);
			initialized = true;
			helper.logInfo(String.format("%s loaded", loadedLibraryName));
		} catch (UnsatisfiedLinkError e) {
			String msg = String.format("UnsatisfiedLinkError %s", e.toString());
			helper.logError(msg);
		}
	}

	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * Produces SALT_LENGTH (32) bytes from a new SecureRandom and logs how many milliseconds that
	 * took.
	 */
	public byte[] generateSalt() throws SecurityException {
		long startTime = System.currentTimeMillis();
		byte[] salt = randomBytes(SALT_LENGTH);
		helper.logInfo(String.format("generateSalt %d ticks", System.currentTimeMillis() - startTime));
		return salt;
	}

	private byte[] randomBytes(int len) {
		byte[] returnBytes = new byte[len];
		SecureRandom secureRandom = new SecureRandom();
		secureRandom.nextBytes(returnBytes);
		return returnBytes;
	}

	/**
	 * Returns a new array holding the salt followed by the UTF-8 bytes of the device ID; for
	 * example, a 32-byte salt and a 10-character ASCII ID give 42 bytes. The caller's salt array
	 * is not changed.
	 */
	private byte[] appendDeviceId(byte[] salt) throws UnsupportedEncodingException {
		byte[] deviceId = helper.getUniqueDeviceID().getBytes(StandardCharsets.UTF_8);
		ByteBuffer byteBuffer = ByteBuffer.allocate(salt.length + deviceId.length);
		byteBuffer.put(salt).put(deviceId);
		return byteBuffer.array();
	}

	/**
	 * @return encrypted UTF-8 bytes of the string
	 */
	public byte[] encryptString(StringBuilder sb, byte[] salt) throws SecurityException {
		try {
			salt = appendDeviceId(salt);

			Charset utf8charset = Charset.forName("UTF-8");
			CharsetEncoder encoder = utf8charset.newEncoder();
			CharBuffer charBuffer = CharBuffer.wrap(sb);
			ByteBuffer byteBuffer = encoder.encode(charBuffer);

			// Copies only up to limit, because the encoder's backing array can be longer than the
			// encoded data.
			byte[] rawData = new byte[byteBuffer.limit()];
			byteBuffer.get(rawData);
			byte[] result = getSecurityJni().encryptForTransient(salt, rawData);

			//zero out clear text buffers
			Arrays.fill(rawData, (byte) 0);
			// Clears the whole backing array, including any spare capacity after the copied bytes.
			Arrays.fill(byteBuffer.array(), (byte) 0);
			// Clears the combined salt-and-device-ID copy made above, not the array the caller
			// passed in.
			Arrays.fill(salt, (byte) 0);

			return result;
		} catch (CharacterCodingException | UnsupportedEncodingException e) {
			// Malformed input, such as an unpaired surrogate in sb, also ends here and gets the
			// same message.
			throw new SecurityException("UnsupportedEncodingException");
		}
	}

	/**
	 * @return encrypted bytes
	 */
	public byte[] encryptBytes(byte[] bytes, byte[] salt) throws SecurityException {
		try {
			salt = appendDeviceId(salt);

			byte[] result = getSecurityJni().encryptForTransient(salt, bytes);
			//zero out salt buffer
			Arrays.fill(salt, (byte) 0);
			return result;
		} catch (UnsupportedEncodingException e) {
			throw new SecurityException("UnsupportedEncodingException");
		}
	}

	/**
	 * @throws SecurityException
	 * @return decrypted string
	 */
	public StringBuilder decryptString(byte[] data, byte[] salt) throws SecurityException {
		try {
			salt = appendDeviceId(salt);

			byte[] rawData = getSecurityJni().decryptForTransient(salt, data);
			Charset utf8charset = Charset.forName("UTF-8");
			CharsetDecoder decoder = utf8charset.newDecoder();

			ByteBuffer byteBuffer = ByteBuffer.wrap(rawData);
			// If the decrypted bytes are not valid UTF-8, decode throws, and the caller receives a
			// SecurityException.
			CharBuffer charBuffer = decoder.decode(byteBuffer);
			StringBuilder result = new StringBuilder(charBuffer);

			//zero out clear text buffers
			Arrays.fill(rawData, (byte) 0);
			Arrays.fill(byteBuffer.array(), (byte) 0);
			Arrays.fill(salt, (byte) 0);
			return result;
		} catch (CharacterCodingException | UnsupportedEncodingException e) {
			throw new SecurityException("UnsupportedEncodingException");
		}
	}

	/**
	 * @throws SecurityException
	 * @return decrypted bytes
	 */
	public byte[] decryptBytes(byte[] data, byte[] salt) throws SecurityException {
		try {
			salt = appendDeviceId(salt);
			byte[] rawData = getSecurityJni().decryptForTransient(salt, data);
			Arrays.fill(salt, (byte) 0);
			// The returned clear-text array belongs to the caller and is not zeroed here.
			return rawData;
		} catch (UnsupportedEncodingException e) {
			throw new SecurityException("UnsupportedEncodingException");
		}
	}

	/**
	 * Creates a new SecurityJNI on every call; a subclass can override this to supply another
	 * instance.
	 */
	protected SecurityJNI getSecurityJni() {
		return new SecurityJNI();
	}
	
}
