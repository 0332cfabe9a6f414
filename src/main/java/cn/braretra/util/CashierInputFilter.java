package cn.braretra.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits with at most one point and two decimals, no leading point, at most
 * 999999.99. Input that breaks these rules is refused.
 */
public class CashierInputFilter implements InputFilter {

    private static final double MAX_VALUE = 999999.99;
    private static final int DECIMALS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String insert = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + insert + dest.subSequence(dend, dest.length());
        if (result.length() == 0) return null;
        if (!result.matches("\\d*(\\.\\d*)?") || result.startsWith(".")) return "";
        int dot = result.indexOf('.');
        if (dot >= 0 && result.length() - dot - 1 > DECIMALS) return "";
        if (StringUtils.txtToNum(result) > MAX_VALUE) return "";
        return null;
    }
}
