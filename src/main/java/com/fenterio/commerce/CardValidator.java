package com.fenterio.commerce;

/**
 * Length and checksum rules for keyed card numbers and security codes.
 */
public class CardValidator {
	private static final int MAX_CARD_NUMBER_LENGTH = 19;
	private static final int MIN_CARD_NUMBER_LENGTH = 13;
	private static final int MAX_SECURITY_CODE_LENGTH = 4;
	private static final int MIN_SECURITY_CODE_LENGTH = 3;

	/**
	 * Determine if card number length and number passes Luhn check
	 *
	 * @param sensitiveCardNumber card number to check
	 * @return true if card number length and number passes Luhn check
	 */
	public static boolean validCardNumber(final ECCSensitiveData sensitiveCardNumber) {
		int cardNumberLength = sensitiveCardNumber.getLength();

		// 13 to 19 digits inclusive. The Luhn check runs only after the length passes.
		if (cardNumberLength < MIN_CARD_NUMBER_LENGTH || cardNumberLength > MAX_CARD_NUMBER_LENGTH) {
			return false;
		}

		return luhnSum(sensitiveCardNumber) % 10 == 0;
	}

	/**
	 * Determine if security code length is valid
	 *
	 * @param sensitiveSecurityCode of 3 or 4 digits
	 * @return true if valid security code
	 */
	public static boolean validSecurityCode(final ECCSensitiveData sensitiveSecurityCode) {
		int securityCodeLength = sensitiveSecurityCode.getLength();

		return securityCodeLength >= MIN_SECURITY_CODE_LENGTH && securityCodeLength <= MAX_SECURITY_CODE_LENGTH;
	}

	private static int luhnSum(final ECCSensitiveData sensitiveCardNumber) {
		ECCSensitiveData.Reader reader = sensitiveCardNumber.getReader();

		int sum = 0;
		int position = 1;
		int characterPosition = reader.getLength();

		while (characterPosition > 0) {
			// Position 1 is the rightmost digit, and every even position is doubled, with 9
			// subtracted when the result reaches 10. For example, "59" gives 9 + (10 - 9) = 10,
			// which passes.
			int digit = reader.characterAt(characterPosition - 1) - '0';

			if (position % 2 == 0) {
				digit *= 2;
				if (digit >= 10) {
					digit -= 9;
				}
			}
			sum += digit;

			position++;
			characterPosition--;
		}

		return sum;
	}

	/**
	 *
	 * @param numCharacters number of characters entered
	 * @return true if max card number length has been exceeded
	 */
	public static boolean exceededMaximumLengthForCardNumber(final int numCharacters) {
		// Reaching the maximum exactly is not "exceeded". Only 20 or more characters are.
		return numCharacters > MAX_CARD_NUMBER_LENGTH;
	}

	/**
	 *
	 * @param numCharacters number of characters entered
	 * @return true if max security code length has been exceeded
	 */
	public static boolean exceededMaximumLengthForSecurityCode(final int numCharacters) {
		return numCharacters > MAX_SECURITY_CODE_LENGTH;
	}

}
