/*
 * Computes a barcode check digit from every digit except the last one.
 */
package cn.braretra.util;

public class BarCodeUtils {

	public static int two(String zhengjiString) {
		int two = 0; // 奇数下标数字和
		for (int i = 1; i < zhengjiString.length() - 1; i = i + 2) {
			// Characters are not checked. Any non-digit adds its character code minus 48.
			int data = zhengjiString.charAt(i); // 是ASCII码值
			two += (data - 48); // (int内部是依据ASCII码的，即是char的十进制数，“0”--"9" 对应的是 48-57)

		}
		return two * 3;
	}

	public static int one(String zhengjiString) {
		int one = 0; // 偶数下标数字和
		for (int i = 0; i < zhengjiString.length() - 1; i = i + 2) {
			int data = zhengjiString.charAt(i); // 是ASCII码值
			one += (data - 48); // (int内部是依据ASCII码的，即是char的十进制数，“0”--"9" 对应的是 48-57)

		}
		return one;
	}

	/**
	 * 由两组数字和(不包括最后一位)计算条形码校验位
	 * 
	 * @param odd
	 * @param even
	 * @return 校验位
	 */

	public static int checkCode(int odd, int even) {
		// For "2100", one gives 2+0=2 and two gives 1*3=3, so total is 5 and the check digit is 5.
		int total = (odd + even) % 10;
		return total == 0 ? 0 : 10 - total;
	}

}
