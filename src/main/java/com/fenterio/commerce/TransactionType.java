package com.fenterio.commerce;

/**
 * Enumerated type for returning the possible kinds of string representations of transaction types.
 * These correspond to the transaction types defined by the Converge server and the underlying
 * credit card processor.
 */
enum TransactionType {
	// Basic sales types.
	SALE_CASH("cashsale"), SALE_CREDITCARD("ccsale"), SALE_EMVCARD("emvchipsale"), SALE_EMV_SWIPE("emvswipesale"), SALE_DEBITCARD("dbpurchase"),

	// Gift card sale types.
	SALE_GIFTCARD("egcsale"),

	// Refund types.
	LINKED_REFUND_CREDITCARD("ccreturn"), LINKED_REFUND_DEBITCARD("dbreturn"), REFUND_EMV_CHIP("emvchipreturn"), REFUND_DEBIT_EMV_CHIP("emvchipdebitreturn"),

	// Void types.
	VOID_CREDITCARD("ccvoid"),

	// Forced sale types.
	SALE_CREDITCARD_FORCE("ccforce"),

	// Preauth types.
	PREAUTH_CREDITCARD("ccauthonly"), PREAUTH_INCREMENT("authonlyincrement"), PREAUTH_COMPLETE("cccomplete"), PREAUTH_DELETE("ccdelete"),

	PREAUTH_EMVCARD("emvchipauthonly"), PREAUTH_EMV_SWIPE("emvswipeauthonly"),

	// Gift card types.
	ACTIVATION_GIFTCARD("egcactivation"), RELOAD_GIFTCARD("egcreload"), BALANCEINQUIRY_GIFTCARD("egcbalinquiry"), BALANCEINQUIRY_CREDITCARD("ccbalinquiry"), BALANCEINQUIRY_DEBITCARD("dbbainquiry"),

	// Basic query types.
	QUERY("txnquery"), EMAILRECEIPT("txnemail"),

	// Loyalty types.
	LOYALTY_REDEEM("ltredeem"), LOYALTY_REFUND("ltreturn"), LOYALTY_ISSUE("ltaddpoints"), LOYALTY_VOID("ltvoid"), LOYALTY_MEMBER_INQUIRY("ltmemberinquiry"), LOYALTY_PROMOTION_INQUIRY("ltinquiry"), LOYALTY_LEAD_INQUIRY("ltleadinquiry"), LOYALTY_ENROLLMENT("ltenrollment"),

	// Setup and signature.
	TERMINAL_SETUP("terminalsetup"), SIGNATURE("ccsignature"),

	// Internal types
	EMV_UPDATE("emvchipupdatetxn"), EMV_REVERSE("emvreverse"), EMV_UPDATE_KEYS("emvkeyexchange"), SESSION_KEYS_RETRIEVAL("caddbkeyexchange"),

	// Standalone refund types.
	STANDALONE_REFUND_CASH("cashcredit"), STANDALONE_REFUND_CREDITCARD("cccredit"),

	// Bin lookup.
	BIN_LOOKUP("BINLOOKUP"),

	SERVICEFEE_LOOKUP("SERVICEFEELOOKUP"),
	
	// EGC stand alone return.
	STANDALONE_REFUND_GIFTCARD("egccredit"),
	
	CREDENTIALS_INQUIRY("credentialsinquiry"),
	
	CATALOG_QUERY("catalogquery"),
	CATALOG_PRODUCT_QUERY("catalogproductquery"),
	CATALOG_PRODUCT_CREATE("catalogproductcreate"),
	/**
	 * Sent in this mixed case by toString, but fromCode still matches "catalogproductupdate".
	 */
	CATALOG_PRODUCT_UPDATE("catalogproductUPDATE"),
	CATALOG_PRODUCT_DELETE("catalogproductdelete"),
	
	
	// Money transfer
	MONEY_TRANSFER_OCT_EMVCARD("EMVOCTDISBURSEMENT"), 
	MONEY_TRANSFER_OCT_CREDITCARD("EMVSWIPEOCTDISBURSEMENT"),
	
	// Tip Adjust
	TIP_ADJUST("ccupdatetip"),
	
	//OCT Auto
	OCT_FUNDING("settle");


	/**
	 * Kept exactly as declared; only fromCode ignores its case.
	 */
	private final String transactionCode;

	private TransactionType(String transactionCode) {
		this.transactionCode = transactionCode;
	}

	/**
	 * Returns the constant whose code matches ignoring case, so "CCSALE" and "ccsale" both give
	 * SALE_CREDITCARD. Null or unmatched text throws IllegalArgumentException instead of returning
	 * null. The scan follows declaration order, so a new code that equals an existing one ignoring
	 * case would never be returned.
	 */
	public static TransactionType fromCode(String text) throws IllegalArgumentException {
		if (text != null) {
			for (TransactionType v : values()) {
				if (text.equalsIgnoreCase(v.transactionCode)) {
					return v;
				}
			}
		}
		throw new IllegalArgumentException("No ConvergeAPITransactionType constant with text " + text + " found");
	}

	/**
	 * Yields the wire code rather than the constant name, e.g. "ccsale" for SALE_CREDITCARD. All
	 * codes differ ignoring case, so fromCode(t.toString()) gives back t.
	 */
	@Override
	public String toString() {
		return transactionCode;
	}
}
