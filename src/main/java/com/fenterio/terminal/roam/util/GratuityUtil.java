/*
 * Converts a gratuity quick value between its percentage form and its money form, relative to an
 * order total. It also keeps a shared list of three presets built from 15, 18 and 20.
 */
package com.fenterio.terminal.roam.util;

import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLMoneyUtil;
import com.fenterio.terminal.roam.gratuity.GratuityQuickValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class GratuityUtil {

	static private final List<GratuityQuickValue> presets = new ArrayList<GratuityQuickValue>();

	static {
		presets.add(new GratuityQuickValue(new BigDecimal("15.00")));
		presets.add(new GratuityQuickValue(new BigDecimal("18.00")));
		presets.add(new GratuityQuickValue(new BigDecimal("20.00")));
	}

	/**
	 * Returns the shared static list itself, so a change one caller makes is seen by every later
	 * caller.
	 */
	static public List<GratuityQuickValue> getPresets() {
		return presets;
	}

	static public BigDecimal getPercentage(GratuityQuickValue gratuity, ECLMoney orderTotal) {
		// A money gratuity is turned into a percent of the total, rounded HALF_UP to one decimal
		// place: 300 on a total of 2000 gives 30000 / 2000 = 15.0. A zero total makes the division
		// throw ArithmeticException.
		if (gratuity.getType() == GratuityQuickValue.GratuityQuickValueType.PERCENTAGE)
			return (BigDecimal) gratuity.getValue();
		ECLMoney t = (ECLMoney) gratuity.getValue();
		return new BigDecimal(t.getAmount())
				.scaleByPowerOfTen(2)
				.divide(new BigDecimal(orderTotal.getAmount()), 1, RoundingMode.HALF_UP);
	}

	static public ECLMoney toMoneyAmount(GratuityQuickValue gratuity, ECLMoney orderTotal) {
		if (gratuity.getType() == GratuityQuickValue.GratuityQuickValueType.MONETARY_AMOUNT)
			return (ECLMoney) gratuity.getValue();
		// A percent such as 18.00 is shifted two places to 0.1800 before it multiplies the total,
		// and the result is minted in the total's currency.
		BigDecimal scaledBD = ((BigDecimal) gratuity.getValue()).scaleByPowerOfTen(-2);
		BigDecimal grat = ECLMoneyUtil.multiplyAsBigDecimal(orderTotal, scaledBD);
		return ECLMoneyUtil.mintMoneyFromBigDecimal(orderTotal.getCurrencyCode(), grat);
	}

	static public BigDecimal percentOf(ECLMoney orderTotal, ECLMoney gratAmt) {
		return new BigDecimal(gratAmt.getAmount())
                .scaleByPowerOfTen(2)
                .divide(new BigDecimal(orderTotal.getAmount()), 1, RoundingMode.HALF_UP);
	}

}
