package com.fenterio.commerce;

/**
 * Contains authorization response codes for Card types received from Converge.
 */
enum ConvergeAuthorizationResponse {
	/**
	 * Matching uses the whole text, so "PLEASE RETRY5270" and "PLEASE RETRY" never match each
	 * other.
	 */
	CARD_AUTHORIZATION_RESPONSE_PLEASE_RETRY5270("PLEASE RETRY5270"),

	/** 
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_APPROVAL("APPROVAL"),
	/** 
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_APPROVAL2("AA"),
	/**
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_APPROVAL3("APPROVED"),
	/**
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_APPROVAL4("APPROBAT"),
	/**
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_PARTIAL_APPROVAL("PARTIAL APPROVAL"),
	/**
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_PARTIAL_APPROVAL2("PA"),
	/**
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_N7_DECLINE_CVV2("DECLINE CVV2"),
	/**
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_PICK_UP_CARD("PICK UP CARD"),
	/**
	 *  Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_AMOUNT_ERROR("AMOUNT ERROR"),
	/**
	 *  Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_AMT_OVER_SVC("AMT OVER SVC LMT"),
	/** 
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_APPL_TYPE_ERROR("APPL TYPE ERROR"),
	/** 
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_CANNOT_CONVERT("CANNOT CONVERT"),
	/** 
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_DECLINED("DECLINED"),
	/**
	 *  Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_DECLINED_T4("DECLINED T4"),
	/**
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_DECLINED_HELP("DECLINED-HELP 9999"),
	/** 
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_DUP_CHECK_NBR("DUP CHECK NBR"),
	/** 
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_EXPIRED_CARD("EXPIRED CARD"),
	/** 
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_INCORRECT_PIN("INCORRECT PIN"),
	/** 
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_INVALID_CARD("INVALID CARD"),
	/**
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_INVALID_CAVV("INVALID CAVV"),
	/**
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_INVALID_TERM_ID("INVALID TERM ID"),
	/**
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_INVLD_RT_NBR("INVLD R/T NBR"),
	/** 
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_INVLD_TERM_ID_1("INVLD TERM ID 1"),
	/** 
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_INVLD_TERM_ID_2("INVLD TERM ID 2"),
	/** 
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_INVLD_VOID_DATA("INVLD VOID DATA"),
	/** 
	 *  Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_MAX_MONTHLY_VOL("MAX MONTHLY VOL"),
	/** 
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_MICR_ERROR_MICR("MICR ERROR"),
	/** 
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_MUST_SETTLE_MMDD("MUST SETTLE MMDD"),
	/** 
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_NETWORK_ERROR("NETWORK ERROR"),
	/** 
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_PLEASE_RETRY("PLEASE RETRY"),
	/** 
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_RECORD_NOT_FOUND("RECORD NOT FOUND"),
	/** 
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_REQ_EXCEEDS_BAL("REQ. EXCEEDS BAL."),
	/**
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_REQ_EXCEEDS_BAL2("REQ EXCEEDS BAL"),
	/** 
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_SEQ_ERR_PLS("SEQ ERR PLS"),
	/** 
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_SERV_NOT_ALLOWED("SERV NOT ALLOWED"),
	/**
	 * Credit Card Authorization Response 
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_TOO_MANY_CHECKS("TOO MANY CHECKS"),
	/**
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_CALL_AUTH_CENTER("CALL AUTH CENTER"),
	/**
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_SUCCESS("SUCCESS"),
	/** 
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_ERROR("ERROR"),
	/**
	 * Credit Card Authorization Response
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_DECLINED_CALL_REF("CALL REF:"),
	/**
	 * Further decline and error texts, each matched only as the full string.
	 */
	CREDITCARD_AUTHORIZATION_RESPONSE_DECLINED_BY_CARD("DECLINED BY CARD"),
	CREDITCARD_AUTHORIZATION_RESPONSE_EMV_POST_AUTH_ERROR("EMV POST AUTH ERROR"),
	CREDITCARD_AUTHORIZATION_RESPONSE_DECLINED_COMMUNICATION_ERROR("DECLINED - COMMUNICATION ERROR"),
	CREDITCARD_AUTHORIZATION_RESPONSE_DECLINED_DUPLICATE_RULE("DECLINED - DUPLICATE RULE"),
	CREDITCARD_AUTHORIZATION_RESPONSE_EXCEEDS_AMOUNT_LIMIT("EXCEEDS AMT LMT"),
	/**
	 * AVS MISMATCH
	 */
	CREDITCARD_AVS_MISMATCH("DECLINED - AVS MISMATCH"),
	
	/*
	 * 
	 * Converge Giftcard Responses
	 * 
	 */
	
	/**
	 * Gift Card Authorization Response
	 */
	GIFTCARD_AUTHORIZATION_RESPONSE_ALREADY_ACTIVE("ALREADY ACTIVE"),
	/**
	 * Gift Card Authorization Response
	 */
	GIFTCARD_AUTHORIZATION_RESPONSE_MAX_REACHED("MAX REACHED"),
	/**
	 * Gift Card Authorization Response
	 */
	GIFTCARD_AUTHORIZATION_RESPONSE_NON_RELOADABLE("NON RELOADABLE"),
	/**
	 * Gift Card Authorization Response
	 */
	GIFTCARD_AUTHORIZATION_RESPONSE_TRAN_NOT_ALLOWED("TRAN NOT ALLOWED"),
	/**
	 * Gift Card Authorization Response
	 */
	GIFTCARD_AUTHORIZATION_RESPONSE_INVLD_TRAN_TYPE("INVLD TRAN TYPE"),
	/**
	 * Gift Card Authorization Response
	 */
	GIFTCARD_AUTHORIZATION_RESPONSE_CARD_NOT_ACTIVE("CARD NOT ACTIVE"),
	/**
	 * Gift Card Authorization Response
	 */
	GIFTCARD_AUTHORIZATION_RESPONSE_DUPLICATE_TRAN("DUPLICATE TRAN"),
	/**
	 * Gift Card Authorization Response
	 */
	GIFTCARD_AUTHORIZATION_RESPONSE_INVALID_BATCH_ID("INVALID BATCH ID"),
	/**
	 * Gift Card Authorization Response
	 */
	GIFTCARD_AUTHORIZATION_RESPONSE_INVALID_TENDER("INVALID TENDER"),
	/*
	 * 
	 *  Converge Settlement Responses
	 * 
	 */ 

	/**
	 * Settlement Response 
	 */
	SETTLE_AUTHORIZATION_RESPONSE_SCHEDULED("SCHEDULED FOR SETTLEMENT"),

	/**
	 * Batch Summary Response
	 */
	SETTLE_AUTHORIZATION_RESPONSE_EMPTY_BATCH("EMPTY BATCH");
	/**
	 * The exact text the server returns. Several constants share one outcome under different
	 * texts, for example APPROVAL, AA, APPROVED and APPROBAT, so callers checking an outcome must
	 * test each of them.
	 */
	private final String text;
	
	private ConvergeAuthorizationResponse(String text) {
		this.text = text;
	}
	
	/**
	 * Returns the server text rather than the constant name, so use name() when the identifier is
	 * needed.
	 */
	@Override
	public String toString() {
		return this.text;
	}
	
	/**
	 * Factory method to convert a String to this enum
	 * @param text the String to convert
	 * @return the enum corresponding to the String.
	 * @throws IllegalArgumentException
	 */
	public static ConvergeAuthorizationResponse fromText(String text) throws IllegalArgumentException {
		// Case-insensitive, whole-string match over all constants in declaration order, and the
		// first match wins. For example, "approved" maps to
		// CREDITCARD_AUTHORIZATION_RESPONSE_APPROVAL3. Text with anything appended, such as a
		// reference after "CALL REF:", does not match.
		if (text != null) {
			for (ConvergeAuthorizationResponse value : ConvergeAuthorizationResponse.values()) {
				if (text.equalsIgnoreCase(value.text)) {
					return value;
				}
			}
		}
		// A null or unrecognised text always throws, so callers must be ready to catch
		// IllegalArgumentException. A null input shows as "null" in the message.
		throw new IllegalArgumentException("No ConvergeAuthorizationResponse constant with text " + text + " found");
	}
}
