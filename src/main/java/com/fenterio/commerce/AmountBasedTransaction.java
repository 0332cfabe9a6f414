/*
 * Wraps a money amount in a transaction and takes the transaction's currency from it; with a null
 * amount, the currency is null too.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoney;

abstract class AmountBasedTransaction extends Transaction {

	private final ECLMoney amount;

	AmountBasedTransaction(ECLTransactionType type, ECLMoney amount) {
		super(type);
		this.amount = amount;
	}

	public ECLMoney getAmount() {
		return amount;
	}
	
	@Override
	public ECLCurrencyCode getCurrencyCode() {
		return (amount != null)?amount.getCurrencyCode():null;
	}

}
