package com.fenterio.terminal.roam.util;

import com.fenterio.terminal.roam.IngenicoTrackEncryptionFormat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses and extracts various card track data components from readable text.
 * <p>
 * This class <b>does not</b> operate on binary track data.
 */
public class TrackDataParser {

	/**
	 * Groups: 1 format letter, 2 account number of 1 to 19 digits, 3 name of 2 to 26 characters
	 * with no caret, 4 four-digit expiry or a lone caret, 5 three-digit service code or a lone
	 * caret. Then come data up to the end sentinel.
	 */
	private final static String track1Regex = "^%([A-Z])([0-9]{1,19})\\^([^\\^]{2,26})\\^([0-9]{4}|\\^)([0-9]{3}|\\^)([^\\?]+)\\?$";
	private static int track1FormatGroup = 1;
	private static int track1NumberGroup = 2;
	private static final int track1NameGroup = 3;
	private static int track1ExpiryGroup = 4;
	private static final int track1ServiceGroup = 5;

	/**
	 * Groups: 1 account number, 2 four-digit expiry, 3 three-digit service code. For
	 * ";4111111111111111=2512101?" the service code is "101".
	 */
	private static final String track2Regex = "^;([0-9]{1,19})=([0-9]{4})([0-9]{3})(.*)\\?";
	private static int track2AccountGroup = 1;
	private static int track2ExpiryGroup = 2;
	private static final int track2ServiceGroup = 3;

	private static final Pattern track1Pattern = Pattern.compile(track1Regex);
	private static final Pattern track2Pattern = Pattern.compile(track2Regex);


	/**
	 * Extracts the cardholder's name field from track 1 data.
	 *
	 * @param track1Data
	 *				Text data obtained from track 1 of a card. Cannot be
	 *				<code>null</code>.
	 *
	 * @return The cardholder name, if one is present in the data.
	 * A <code>null</code> reference otherwise.
	 */
	public static String extractCardholderName(String track1Data) {
		String cardholderName = null;
		// track1Data must not be null, because Pattern.matcher throws on null. A name made only of
		// spaces comes back as null.
		Matcher m = matchTrack1(track1Data);
		if (m.matches()) {
			cardholderName = m.group(track1NameGroup);
			if (cardholderName != null && cardholderName.trim().isEmpty()) {
				cardholderName = null;
			}
		}

		return cardholderName;
	}

	/**
	 * The info is split on colons: field 0 is the KSN, field 1 the format id, field 3 the track
	 * key. With fewer than four fields this throws ArrayIndexOutOfBoundsException.
	 */
	public static String getTrackKeyPart(String trackEncryptionInfo) {
		return trackEncryptionInfo.split(":")[3];
	}

	public static String getKsnPart(String trackEncryptionInfo) {
		return trackEncryptionInfo.split(":")[0];
	}

	public static IngenicoTrackEncryptionFormat getEncryptionFormat(String trackEncryptionInfo) {
		return IngenicoTrackEncryptionFormat.getTrackEncryptionFormatById (trackEncryptionInfo.split(":")[1]);
	}


	/**
	 * Only the first character is checked: a leading 2 or 6 gives true; anything else, or null,
	 * gives false.
	 */
	public static boolean isEmvPrefixed(String cardPan) {
		return cardPan != null
			&& (cardPan.startsWith("2") || cardPan.startsWith("6"));
	}

	/**
	 * Turns "LAST/FIRST" into {first, last}, so "DOE/JOHN" gives ["JOHN", "DOE"]. With more than
	 * one slash only slot 1 is set. Blank parts stay null, and the array is never null.
	 */
	public static String[] splitSlashedName(String slashedName) {
		String[] parts = new String[2];

		if (slashedName == null || slashedName.trim().isEmpty()) {
			// Nothing to do here
			return parts;

		} else if (!slashedName.contains("/")) {
			// Without a separator the whole string goes into the first slot
			parts[0] = slashedName.trim();
			return parts;
		}

		String[] fullName = slashedName.trim().split("/");
		if (fullName.length > 0) {
			if (!fullName[0].trim().isEmpty()) {
				parts[1] = fullName[0].trim();
			}
			if (fullName.length == 2 && !fullName[1].trim().isEmpty()) {
				parts[0] = fullName[1].trim();
			}
		}
		return parts;
	}


	private static Matcher matchTrack1(String track1Data) {
		return track1Pattern.matcher(track1Data);
	}

	private static Matcher matchTrack2(String track2Data) {
		return track2Pattern.matcher(track2Data);
	}


	/**
	 * Extracts card service code data expressed in magnetic stripe track data.
	 * <p>
	 * Track 2 data is tried first; track 1 data is used only if track 2 gives
	 * no service code.
	 *
	 * @param track1Data
	 *				Text data obtained from track 1 of a card. This data must be
	 *				plain-text and <b>not</b> encrypted.
	 *
	 * @param track2Data
	 *				Text data obtained from track 2 of a card. This data must be
	 *				plain-text and <b>not</b> encrypted.
	 *
	 * @return The card service code, if one is present in the data.
	 * A <code>null</code> reference otherwise.
	 */
	public static String extractServiceCode(String track1Data, String track2Data) {
		String serviceCode = null;
		Matcher m;

		if (TextUtil.isNotBlank(track2Data)) {
			m = matchTrack2(track2Data.trim());
			if (m.matches()) {
				serviceCode = m.group(track2ServiceGroup);
			}
		}

		// Track 2 wins when it yields a service code, and track 1 is tried only otherwise. Blank
		// or unmatched input gives null.
		if (TextUtil.isNotBlank(serviceCode)) {
			return serviceCode;

		} else if (TextUtil.isNotBlank(track1Data)) {
			m = matchTrack1(track1Data.trim());
			if (m.matches()) {
				serviceCode = m.group(track1ServiceGroup);
			}
		}

		return TextUtil.isNotBlank(serviceCode) ? serviceCode : null;
	}
}
