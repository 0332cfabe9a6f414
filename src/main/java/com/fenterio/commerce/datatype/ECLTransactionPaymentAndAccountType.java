package com.fenterio.commerce.datatype;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to determine the specific type of the payment account.
 */
public enum ECLTransactionPaymentAndAccountType
{
	/** The account is a credit card account. */
	CREDIT,

	/** The account is a debit card account. The funds will come from the accounts checking account balance. */
	DEBIT_CHECKING,

	/** The account is a debit card account. The funds will come from the accounts savings account balance. */
	DEBIT_SAVINGS;

	private static final Map<String, ECLTransactionPaymentAndAccountType> typesByName;

	static
	{
		typesByName = new HashMap<String, ECLTransactionPaymentAndAccountType>();
		ECLTransactionPaymentAndAccountType[] values = values();
		for (ECLTransactionPaymentAndAccountType source : values)
		{
			String typeName = source.name().toUpperCase();
			typesByName.put(typeName, source);
		}
	}

	/**
	 * Looks up a type by name, ignoring case. A null or unknown name falls back to CREDIT rather
	 * than failing. For example, "debit_savings" gives DEBIT_SAVINGS and "visa" gives CREDIT.
	 */
	public static ECLTransactionPaymentAndAccountType lookupByName(String name)
	{
		ECLTransactionPaymentAndAccountType result = CREDIT;

		if ((name != null) && typesByName.containsKey(name.toUpperCase()))
		{
			result = typesByName.get(name.toUpperCase());
		}

		return result;
	}
}
