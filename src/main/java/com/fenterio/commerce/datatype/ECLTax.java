package com.fenterio.commerce.datatype;

/**
 * If tax calculation is involved in a transaction, this data type is used to represent the tax
 * amount applied to the transaction along with its type.
 *
 * @see ECLTaxType
 */
public class ECLTax {
	/**
	 * May be null, because both the constructor and setMoney accept null. getTaxesTotal skips
	 * taxes whose money is null.
	 */
	private ECLMoney money;

	/**
	 * Never null: the constructor substitutes SALE_GENERAL for null, and there is no setter.
	 */
	private ECLTaxType type;

	/**
	 * Initializes this ECLTax object with only a money argument. Tax type will be
	 * set to a default of SALE_GENERAL.
	 * 
	 * @param money The tax amount.
	 */
	public ECLTax(ECLMoney money) {
		this(ECLTaxType.SALE_GENERAL, money);
	}

	/**
	 * Initializes this ECLTax object.
	 * 
	 * @param taxType The tax type defined in ECLTaxType. If null is passed, it will default to
	 * SALE_GENERAL.
	 *                @see ECLTaxType
	 * @param money   The ECLMoney object of tax to be charged. This parameter is required and
	 *                will not default to anything if null is passed.
	 */
	public ECLTax(ECLTaxType taxType, ECLMoney money) {
		this.money = money;
		this.type = taxType == null ? ECLTaxType.SALE_GENERAL : taxType;
	}

	/**
	 * @return The tax amount.
	 */
	public ECLMoney getMoney() {
		return money;
	}

	/**
	 * Set the tax amount applied in this transaction.
	 * 
	 * @param money The tax amount applied. This parameter is required as we cannot assume that a null 
	 *        passed in value should be treated as 0.
	 */
	public void setMoney(ECLMoney money) {
		this.money = money;
	}

	/**
	 * @return The tax type of the transaction.
	 */
	public ECLTaxType getType() {
		return type;
	}
}
