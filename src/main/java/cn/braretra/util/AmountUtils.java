/*
 * Splits a bill amount into equal shares rounded to two decimals and works out what is left over.
 */
package cn.braretra.util;

//分账
public class AmountUtils {
	// 每份分账金额,保留两位小数
	public static double CalWayAmount(double amount, int ways) {
		// 分账结果
		double wayrecamount = StringUtils.AmountTo2Decimal(NubmerUtils.div(amount, ways));
		return wayrecamount;
	}

	// 最后一份的价格
	public static double CalLastWayAmount(double amount, int ways, int unpaidways) {
		// 每份金额
		double wayrecamount = CalWayAmount(amount, ways);
		// 分账总额
		double waytotamount = NubmerUtils.mul(wayrecamount, unpaidways);
		// 剩余金额
		double leftamount = NubmerUtils.sub(amount, waytotamount);
		// For 10.00 over 3 ways with 2 shares counted, each share is 3.33 and two shares make
		// 6.66, so 3.34 is returned. CalUnpaidAmount does the same arithmetic.
		return leftamount;
	}

	// 未付金额
	public static double CalUnpaidAmount(double amount, int ways, int unpaidways) {
		// 每份金额
		double leftamount = CalWayAmount(amount, ways);
		// 分账总额
		double waytotamount = NubmerUtils.mul(leftamount, unpaidways);
		// 剩余金额
		leftamount = NubmerUtils.sub(amount, waytotamount);
		return leftamount;
	}

}
