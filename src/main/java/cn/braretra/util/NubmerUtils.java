package cn.braretra.util;

import java.math.BigDecimal;

public class NubmerUtils {

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static Double add(double v1, double v2) {
        // toString() gives the shortest decimal form of each double, so add(0.1, 0.2) returns 0.3,
        // not 0.30000000000000004. A null argument throws.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }
    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */

    public static Double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */

    public static Double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供除法运算，除数为0时用0.000001代替。
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */

    public static Double div(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        Double v5 = v2;
        // The quotient uses plain double division. A zero divisor becomes 0.000001, so 5 / 0
        // returns about 5000000.
        if (v5 ==0) {
            v5=Double.valueOf(0.000001D);
        }
        return  v1 / v5;

    }
}
