package cn.braretra.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.waitab10anvs.R;

/**
 * App-wide text helpers: lenient number parsing, money formatting, SQL text quoting, receipt
 * column layout (a CJK character takes two printer columns), dates and a few file helpers.
 */
public class StringUtils {

    private static final String TAG = "StringUtils";
    private static final Pattern NUMBER_PREFIX = Pattern.compile("^[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    // ---------------------------------------------------------------- empty / null tests

    /** null, "" or only blanks */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** null or length 0; unlike isEmpty, blanks count as text */
    public static boolean isLen0(String s) {
        return s == null || s.length() == 0;
    }

    /** s, or def when s is null or "" */
    public static String ifNull(String s, String def) {
        return (s == null || s.length() == 0) ? def : s;
    }

    /** Like ifNull, and also treats blanks and the text "null" (from the data set) as missing. */
    public static String ifStringNull(String s, String def) {
        if (s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim())) {
            return def;
        }
        return s;
    }

    public static Object ifObjectNull(Object o, Object def) {
        return o == null ? def : o;
    }

    /** VB-style inline if */
    public static String iif(boolean b, String whenTrue, String whenFalse) {
        return b ? whenTrue : whenFalse;
    }

    // ---------------------------------------------------------------- numbers

    /**
     * Lenient number parsing: blanks, commas and a leading currency sign are ignored, a number
     * followed by text ("12.5kg") gives its leading number, anything else gives 0.
     */
    public static double txtToNum(String s) {
        if (s == null) return 0;
        String t = s.trim().replace(",", "").replace(" ", "");
        if (t.startsWith("$")) t = t.substring(1);
        if (t.length() == 0) return 0;
        try {
            double d = Double.parseDouble(t);
            return (Double.isNaN(d) || Double.isInfinite(d)) ? 0 : d;
        } catch (NumberFormatException e) {
            Matcher m = NUMBER_PREFIX.matcher(t);
            if (m.find()) {
                try {
                    return Double.parseDouble(m.group());
                } catch (NumberFormatException e2) {
                    return 0;
                }
            }
            return 0;
        }
    }

    public static double txtToDouble(String s) {
        return txtToNum(s);
    }

    /** Lenient int: "12" gives 12, "12.9" gives 12, bad input gives 0. */
    public static int txtToInt(String s) {
        if (s == null) return 0;
        String t = s.trim();
        try {
            return Integer.parseInt(t);
        } catch (NumberFormatException e) {
            return (int) txtToNum(t);
        }
    }

    public static long txtToLong(String s) {
        if (s == null) return 0L;
        String t = s.trim();
        try {
            return Long.parseLong(t);
        } catch (NumberFormatException e) {
            return (long) txtToNum(t);
        }
    }

    /** Only digits, at least one. "$3.50" is tested by callers after removing "$" and ".". */
    public static boolean isNumberic(String s) {
        if (s == null || s.length() == 0) return false;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isNumeric2(String s) {
        return isNumberic(s);
    }

    /** DecimalFormat with '.' as decimal point and half-up rounding, e.g. ("#0.00", 2.345) gives "2.35". */
    public static String formatv(String pattern, double v) {
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        if (Double.isNaN(v) || Double.isInfinite(v)) return df.format(v);
        // Double.toString keeps 2.345 as 2.345 instead of its binary 2.34499..., so HALF_UP rounds up
        return df.format(new BigDecimal(Double.toString(v)));
    }

    public static String formatv(String pattern, float v) {
        return formatv(pattern, Double.parseDouble(Float.toString(v)));
    }

    public static String formatv(String pattern, int v) {
        return formatv(pattern, (double) v);
    }

    public static String formatv(String pattern, long v) {
        return formatv(pattern, (double) v);
    }

    public static double AmountTo2Decimal(double amount) {
        return new BigDecimal(Double.toString(amount)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Rounds an amount as the restaurant's amountautoround setting says:
     * 1 to the nearest 0.05 (12.34 gives 12.35, 14.92 gives 14.90), 2 to the nearest 0.10,
     * 3 to whole units, anything else to cents. The result is text with two decimals.
     */
    public static String roundingOff(String value, int type) {
        BigDecimal v = new BigDecimal(Double.toString(txtToNum(value)));
        BigDecimal step;
        switch (type) {
            case 1: step = new BigDecimal("0.05"); break;
            case 2: step = new BigDecimal("0.10"); break;
            case 3: step = BigDecimal.ONE; break;
            default: step = new BigDecimal("0.01"); break;
        }
        BigDecimal r = v.divide(step, 0, RoundingMode.HALF_UP).multiply(step);
        return r.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Whole numbers without decimals, others as they are: 2.0 gives "2", 1.5 gives "1.5". */
    public static String prefIntStr(double v) {
        if (v == Math.rint(v) && !Double.isInfinite(v)) {
            return String.valueOf((long) v);
        }
        return new BigDecimal(Double.toString(v)).stripTrailingZeros().toPlainString();
    }

    /** Sum of amounts given as text, as "#0.00". */
    public static String getSumFromString(String... values) {
        BigDecimal sum = BigDecimal.ZERO;
        if (values != null) {
            for (String s : values) {
                sum = sum.add(new BigDecimal(Double.toString(txtToNum(s))));
            }
        }
        return formatv("#0.00", sum.doubleValue());
    }

    /** Trailing number of a discount text, "Take 15" gives "15", "ADD 7.5" gives "7.5". */
    public static String getDiscount(String s) {
        if (s == null) return "0";
        String t = s.trim();
        int i = t.length();
        while (i > 0 && (Character.isDigit(t.charAt(i - 1)) || t.charAt(i - 1) == '.')) i--;
        String num = t.substring(i);
        return num.length() == 0 ? "0" : num;
    }

    /** Bytes as megabytes with two decimals. */
    public static double bytes2M(int bytes) {
        return new BigDecimal(bytes).divide(new BigDecimal(1024 * 1024), 2, RoundingMode.HALF_UP).doubleValue();
    }

    // ---------------------------------------------------------------- SQL text

    /**
     * MySQL text literal: backslashes and single quotes are doubled and the value is put in single
     * quotes. null stays null, so "x=" + quote(null) reads as x=null and ifNull(quote(v), "uuid()")
     * can pick a default expression.
     */
    public static String quote(String s) {
        if (s == null) return null;
        return "'" + s.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /** quote that never gives null: null becomes '' (used for message texts). */
    public static String quote2(String s) {
        return quote(s == null ? "" : s);
    }

    /** Quoted value, or NULL for a null string. */
    public static String quoteStr(String s) {
        return s == null ? "NULL" : quote(s);
    }

    public static String quoteStr(int v) {
        return quote(String.valueOf(v));
    }

    public static String quoteStr(double v) {
        if (Double.isNaN(v) || Double.isInfinite(v)) return "NULL";
        return quote(new BigDecimal(Double.toString(v)).toPlainString());
    }

    public static String quoteStr(Date d) {
        return d == null ? "NULL" : quote(new SimpleDateFormat(DATE_TIME, Locale.US).format(d));
    }

    /**
     * Gives the SQL piece only when the server table has the column: struct is the table's
     * column list as the server reported it (names separated by commas, semicolons or blanks).
     */
    public static String findField(String field, String struct, String sqlPiece) {
        if (isEmpty(field) || struct == null) return "";
        String[] names = struct.toLowerCase(Locale.US).split("[,;\\s|]+");
        String f = field.trim().toLowerCase(Locale.US);
        for (String n : names) {
            if (n.replace("`", "").equals(f)) return sqlPiece == null ? "" : sqlPiece;
        }
        return "";
    }

    // ---------------------------------------------------------------- receipt layout

    /** Printer columns of one character: CJK and full-width characters take two. */
    private static int charWidth(char c) {
        if (c < 0x80) return 1;
        if (isChinese(c)) return 2;
        if ((c >= 0xFF01 && c <= 0xFF60) || (c >= 0x3000 && c <= 0x303F) || (c >= 0xAC00 && c <= 0xD7A3)) return 2;
        return 1;
    }

    private static int textWidth(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) w += charWidth(s.charAt(i));
        return w;
    }

    /** Longest head of s that fits into cols columns. */
    private static String cutToWidth(String s, int cols) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            int cw = charWidth(s.charAt(i));
            if (w + cw > cols) return s.substring(0, i);
            w += cw;
        }
        return s;
    }

    /**
     * Pads s to a receipt column. width is counted in normal-font columns; with a font magnified
     * mult times (1 or 2) the column holds width / mult characters. align is "L", "R" or "C".
     * With cut, text longer than the column is cut to it; otherwise it is returned whole.
     */
    public static String printFormatStr(String s, String align, int width, int mult, boolean cut) {
        String t = s == null ? "" : s;
        int cols = mult > 1 ? width / mult : width;
        if (cols <= 0) return cut ? "" : t;
        int w = textWidth(t);
        if (w >= cols) return cut ? cutToWidth(t, cols) : t;
        int pad = cols - w;
        if ("R".equalsIgnoreCase(align)) return getSpace(pad) + t;
        if ("C".equalsIgnoreCase(align)) return getSpace(pad / 2) + t + getSpace(pad - pad / 2);
        return t + getSpace(pad);
    }

    /** Splits s into lines of at most width / mult columns, never splitting inside a character. */
    public static String[] printFormatStrArr(String s, int width, int mult) {
        String t = s == null ? "" : s;
        int cols = mult > 1 ? width / mult : width;
        java.util.List<String> lines = new java.util.ArrayList<>();
        if (cols <= 0 || t.length() == 0) {
            lines.add(t);
            return lines.toArray(new String[0]);
        }
        while (t.length() > 0) {
            String head = cutToWidth(t, cols);
            if (head.length() == 0) head = t.substring(0, 1);
            if (head.length() < t.length()) {
                // prefer to break after a blank inside the line
                int sp = head.lastIndexOf(' ');
                if (sp > 0) head = head.substring(0, sp + 1);
            }
            lines.add(head.trim().length() == 0 ? head : head.replaceAll("\\s+$", ""));
            t = t.substring(head.length()).replaceAll("^\\s+", "");
        }
        return lines.toArray(new String[0]);
    }

    /** Left-aligned in len columns, cut when longer. */
    public static String printLeftStr(String s, int len) {
        return printFormatStr(s, "L", len, 1, true);
    }

    /** The last len characters of s, e.g. a combo rule's maximum ("1~3" gives "3"). */
    public static String printRightStr(String s, int len) {
        String t = s == null ? "" : s;
        return t.length() > len ? t.substring(t.length() - len) : t;
    }

    public static String getSpace(int n) {
        return getLineStr(" ", n);
    }

    /** ch repeated n times, e.g. a dashed rule ("-", 46). */
    public static String getLineStr(String ch, int n) {
        if (ch == null || n <= 0) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(ch);
        return sb.toString();
    }

    /** Right-pads s with blanks to n characters. */
    public static String addSpace(String s, int n) {
        String t = s == null ? "" : s;
        return t.length() >= n ? t : t + getSpace(n - t.length());
    }

    /** The last n characters (all of s when shorter, "" for n <= 0). */
    public static String right(String s, int n) {
        if (s == null || n <= 0) return "";
        return s.length() <= n ? s : s.substring(s.length() - n);
    }

    /** The table number repeated n times across a kitchen ticket line. */
    public static String getTBLLineStr(String tbl, int n) {
        String t = tbl == null ? "" : tbl;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            if (i > 0) sb.append(' ');
            sb.append(t);
        }
        return sb.toString();
    }

    /**
     * Table number and quantity repeated n times: the table at zoom tblZoom, "x" + qty at
     * zoom qtyZoom (ESC/POS GS ! n), back to tblZoom for the next copy.
     */
    public static String getTBLLineStr(String tbl, String qty, byte tblZoom, byte qtyZoom, int n) {
        String t = tbl == null ? "" : tbl;
        String zt = new String(new byte[]{29, 33, tblZoom});
        String zq = new String(new byte[]{29, 33, qtyZoom});
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            if (i > 0) sb.append(' ');
            sb.append(zt).append(t).append(zq).append(" x").append(qty);
        }
        sb.append(zt);
        return sb.toString();
    }

    /** US numbers print as (212) 555-0123 or 555-0123; other numbers stay as they are. */
    public static String FormatTel(String tel) {
        if (tel == null) return "";
        String d = tel.replaceAll("[^0-9]", "");
        if (d.length() == 11 && d.startsWith("1")) d = d.substring(1);
        if (d.length() == 10) return "(" + d.substring(0, 3) + ") " + d.substring(3, 6) + "-" + d.substring(6);
        if (d.length() == 7) return d.substring(0, 3) + "-" + d.substring(3);
        return tel.trim();
    }

    /** "$"; the app prints and shows amounts in dollars. */
    public static String DefaultCurrencyUnit() {
        return "$";
    }

    /** Order type on tickets and screens: TOGO, HERE, PICKUP, DELIVERY in the app language. */
    public static String PrintOrderTypeLabel(Context context, String ordtype) {
        String t = ordtype == null ? "" : ordtype.trim();
        String k = t.replace(" ", "").toUpperCase(Locale.US);
        if (context != null) {
            if (k.equals("TOGO")) return context.getString(R.string.print_bill_togo);
            if (k.equals("HERE") || k.equals("DINEIN")) return context.getString(R.string.print_bill_here);
            if (k.equals("PICKUP")) return context.getString(R.string.print_bill_pickup);
            if (k.equals("DELIVERY")) return context.getString(R.string.print_bill_delivery);
        }
        return t;
    }

    /** Order type for the kitchen display's waiter tickets: always English capitals. */
    public static String PrintOrderTypeLabelKvdWaiter(Context context, String ordtype) {
        String k = ordtype == null ? "" : ordtype.trim().replace(" ", "").toUpperCase(Locale.US);
        if (k.equals("TOGO")) return "TO GO";
        if (k.equals("HERE") || k.equals("DINEIN")) return "DINE IN";
        if (k.equals("PICKUP")) return "PICK UP";
        if (k.equals("DELIVERY")) return "DELIVERY";
        return ordtype == null ? "" : ordtype.trim();
    }

    /** Payment method label: lang 1 uses the app's strings, other values English words. */
    public static String PrintPaybyLabel(Context context, String payby, int lang) {
        String p = payby == null ? "" : payby.trim();
        String k = p.toUpperCase(Locale.US);
        if (lang == 1 && context != null) {
            if (k.equals("CASH")) return context.getString(R.string.report_cash);
            if (k.equals("CHARGE")) return context.getString(R.string.report_charge);
            if (k.equals("CHECK")) return context.getString(R.string.report_check);
            if (k.equals("DEPOSIT")) return context.getString(R.string.report_deposit);
            if (k.equals("GIFT")) return context.getString(R.string.report_gift);
            return p;
        }
        if (k.equals("CASH")) return "Cash";
        if (k.equals("CHARGE")) return "Charge";
        if (k.equals("CHECK")) return "Check";
        if (k.equals("DEPOSIT")) return "Deposit";
        if (k.equals("GIFT")) return "Gift";
        return p;
    }

    /** EAN-13 data: the digits of s, zero-padded or cut to 12 on the left, plus the check digit. */
    public static String ean13(String s) {
        return eanWithCheck(s, 12);
    }

    /** EAN-8 data: 7 digits plus the check digit. */
    public static String ean8(String s) {
        return eanWithCheck(s, 7);
    }

    private static String eanWithCheck(String s, int len) {
        String d = s == null ? "" : s.replaceAll("[^0-9]", "");
        if (d.length() > len) d = d.substring(d.length() - len);
        while (d.length() < len) d = "0" + d;
        int sum = 0;
        for (int i = 0; i < len; i++) {
            int digit = d.charAt(len - 1 - i) - '0';
            sum += (i % 2 == 0) ? digit * 3 : digit;
        }
        return d + ((10 - sum % 10) % 10);
    }

    // ---------------------------------------------------------------- Chinese text

    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION && c >= 0x2018 && c <= 0x201D;
    }

    /** True when the text has a Chinese character. */
    public static boolean isChinese(String s) {
        return isContainChinese(s);
    }

    public static boolean isContainChinese(String s) {
        if (s == null) return false;
        for (int i = 0; i < s.length(); i++) {
            if (isIdeograph(s.charAt(i))) return true;
        }
        return false;
    }

    private static boolean isIdeograph(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A;
    }

    /** Index of the first Chinese character, -1 when there is none ("Beef 牛肉" gives 5). */
    public static int getFirstChIndex(String s) {
        if (s == null) return -1;
        for (int i = 0; i < s.length(); i++) {
            if (isIdeograph(s.charAt(i))) return i;
        }
        return -1;
    }

    /** Index of the first character after a leading number ("2 items" gives 1), -1 when all digits. */
    public static int findFirstCharIndex(String s) {
        if (s == null) return -1;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) return i;
        }
        return -1;
    }

    /** Simplified to traditional characters; convert false leaves the text as it is. */
    public static String GBtoBIG5(String s, boolean convert) {
        return convert ? ChineseHelper.toTraditional(s) : s;
    }

    /** Traditional to simplified characters; convert false leaves the text as it is. */
    public static String BIG5toGB(String s, boolean convert) {
        return convert ? ChineseHelper.convertToSimplifiedChinese(s) : s;
    }

    /** Only the ASCII letters of s, for file names ("Fried Rice 炒饭" gives "FriedRice"). */
    public static String getLetter(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) sb.append(c);
        }
        return sb.toString();
    }

    /** Label text: keeps letters, digits, Chinese and blanks, drops quotes and other signs. */
    public static String judgeChar(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isLetterOrDigit(c) || Character.isWhitespace(c) || isIdeograph(c)) sb.append(c);
        }
        return sb.toString();
    }

    /** Search by initials: a short run of ASCII letters ("gbjd"). */
    public static boolean isJianpin(String s) {
        if (s == null || s.length() == 0 || s.length() > 5) return false;
        return s.matches("[A-Za-z]+");
    }

    /** Search by dish name: the keyword holds Chinese, a blank or a digit. */
    public static boolean isName(String s) {
        if (isEmpty(s)) return false;
        return isContainChinese(s) || s.trim().contains(" ") || s.matches(".*\\d.*");
    }

    /** True when the first letter is not a lower-case letter; callers upper-case names that fail. */
    public static boolean DesenFirstLetter(String s) {
        if (isEmpty(s)) return true;
        char c = s.trim().charAt(0);
        return !(c >= 'a' && c <= 'z');
    }

    /** A set-dinner child belongs to the parent when its self code starts with the parent's. */
    public static boolean CheckBoxeng(String selfcode, String parentCode) {
        if (isEmpty(selfcode) || isEmpty(parentCode)) return false;
        return selfcode.trim().toUpperCase(Locale.US).startsWith(parentCode.trim().toUpperCase(Locale.US));
    }

    /** The dish name without the commands after ",,," ("Fried Rice,,,only 2" gives "Fried Rice"). */
    public static String removeCmd(String s) {
        if (s == null) return "";
        int i = s.indexOf(",,,");
        return (i >= 0 ? s.substring(0, i) : s).trim();
    }

    public static String removeCmd_optn24(String s) {
        return removeCmd(s);
    }

    /** Without carriage returns, line feeds and tabs. */
    public static String removeRNT(String s) {
        if (s == null) return null;
        return s.replace("\r", "").replace("\n", "").replace("\t", "");
    }

    /** Picture file name: characters not allowed in file names or URLs become "_". */
    public static String replaceBadCharOfPicFileName(String s) {
        if (s == null) return "";
        return s.replaceAll("[\\\\/:*?\"<>|'#%&]", "_");
    }

    public static String replaceBadCharOfPicFileName2(String s) {
        return replaceBadCharOfPicFileName(s);
    }

    /** Removes the brackets of a JSON array text so several messages can be joined. */
    public static String replaceBracket(String s) {
        if (s == null) return "";
        String t = s.trim();
        if (t.startsWith("[")) t = t.substring(1);
        if (t.endsWith("]")) t = t.substring(0, t.length() - 1);
        return t;
    }

    /** Adds "time":time to every JSON object of the message. */
    public static String addTime(String msg, String time) {
        if (msg == null) return "";
        StringBuilder sb = new StringBuilder();
        String field = "\"time\":\"" + (time == null ? "" : time) + "\"";
        for (int i = 0; i < msg.length(); i++) {
            char c = msg.charAt(i);
            if (c == '}') {
                int j = sb.length() - 1;
                while (j >= 0 && Character.isWhitespace(sb.charAt(j))) j--;
                sb.append(j >= 0 && sb.charAt(j) == '{' ? field : "," + field);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** Menu tile text: an escaped "\n" in the name becomes a line break. */
    public static String wrap(String s) {
        if (s == null) return "";
        return s.replace("\\n", "\n");
    }

    /** Mixed names go on two lines at the first Chinese character ("Pho 河粉" gives "Pho\n河粉"). */
    public static String wrap2(String s) {
        if (s == null) return "";
        int i = getFirstChIndex(s);
        if (i <= 0 || s.contains("\n")) return s;
        return s.substring(0, i).trim() + "\n" + s.substring(i).trim();
    }

    /** Number of matches of the regular expression reg in s. */
    public static int countStr(String s, String reg) {
        if (s == null || reg == null) return 0;
        Matcher m = Pattern.compile(reg).matcher(s);
        int n = 0;
        while (m.find()) n++;
        return n;
    }

    /** Memo marks an item to go ("TOGO", "To go", 外带). */
    public static boolean checkModifyContainTogo(String memo) {
        if (memo == null) return false;
        String m = memo.toUpperCase(Locale.US).replace(" ", "");
        return m.contains("TOGO") || memo.contains("外带") || memo.contains("外帶");
    }

    /** Memo marks an item not to be made ("DO NOT MAKE", 不做). */
    public static boolean checkModifyContainDoNotMake(String memo) {
        if (memo == null) return false;
        String m = memo.toUpperCase(Locale.US).replace(" ", "");
        return m.contains("DONOTMAKE") || m.contains("DON'TMAKE") || memo.contains("不做");
    }

    // ---------------------------------------------------------------- combo group rules
    // A group rule is "n" (exactly n picks), "least-most" (a range) or "0"/"any"/"2018" (any number).

    public static boolean anySelect(String rule) {
        if (isEmpty(rule)) return true;
        String r = rule.trim();
        return r.equals("0") || r.equals("2018") || r.equalsIgnoreCase("any");
    }

    public static int getSelectLimit(String rule) {
        if (anySelect(rule)) return 0;
        String r = rule.trim();
        int i = r.indexOf('-');
        return i >= 0 ? txtToInt(r.substring(i + 1)) : txtToInt(r);
    }

    /** The least number of picks of a range rule, -1 when the rule has no minimum. */
    public static int getSelectLeast(String rule) {
        if (anySelect(rule)) return -1;
        String r = rule.trim();
        int i = r.indexOf('-');
        return i > 0 ? txtToInt(r.substring(0, i)) : -1;
    }

    public static String getSelectNumStr(String rule) {
        if (anySelect(rule)) return "";
        return rule.trim().replace("-", "~");
    }

    // ---------------------------------------------------------------- checks

    public static boolean isIpv4(String s) {
        return s != null && IPV4.matcher(s.trim()).matches();
    }

    public static boolean isValidPort(String s) {
        if (s == null || !s.trim().matches("\\d{1,5}")) return false;
        int p = Integer.parseInt(s.trim());
        return p > 0 && p <= 65535;
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /** The port of a server list entry "host(port)" or "name(port)". */
    public static String valueInEntry(String entry) {
        if (entry == null) return "";
        int a = entry.indexOf('(');
        int b = entry.indexOf(')', a + 1);
        if (a < 0) return entry.trim();
        return (b > a ? entry.substring(a + 1, b) : entry.substring(a + 1)).trim();
    }

    // ---------------------------------------------------------------- hashes

    /** MD5 of the UTF-8 text as 32 lower-case hex digits (how passwords are stored). */
    public static String getMD5String(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] d = md.digest((s == null ? "" : s).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format(Locale.US, "%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The registration hash of this device: a one-way code made from the device id (MD5, upper
     * case, the first 16 hex digits). Registration compares the code it obtained with it.
     */
    public static String GetAndroidRegInfo(String androidId) {
        String md5 = getMD5String(androidId == null ? "" : androidId.trim());
        return md5.substring(0, 16).toUpperCase(Locale.US);
    }

    // ---------------------------------------------------------------- dates

    /** yyyyMMdd job date to MM/dd/yyyy. */
    public static String jobfromTommddyyyy(String jobfrom) {
        if (jobfrom == null) return "";
        String d = jobfrom.trim();
        if (d.matches("\\d{8}")) return d.substring(4, 6) + "/" + d.substring(6, 8) + "/" + d.substring(0, 4);
        if (d.matches("\\d{4}-\\d{2}-\\d{2}.*")) return d.substring(5, 7) + "/" + d.substring(8, 10) + "/" + d.substring(0, 4);
        return d;
    }

    /** Today's weekday, Monday 1 to Sunday 7. */
    public static int getDay() {
        int d = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return d == Calendar.SUNDAY ? 7 : d - 1;
    }

    /** {weekday (Monday 1 .. Sunday 7), hour, minute} of now. */
    public static int[] Nows() {
        Calendar c = Calendar.getInstance();
        return new int[]{getDay(), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    /** Lunch service runs from 10:00 to 16:00. */
    public static boolean lunchTime() {
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return h >= 10 && h < 16;
    }

    /**
     * A category loads itself at lunch when its command text holds a time window, "#d-d@hh:mm-hh:mm"
     * or "hh:mm-hh:mm", that includes now.
     */
    public static boolean lunchCatx(Catx catx) {
        if (catx == null) return false;
        String cmd = catx.getcommandstr();
        if (isEmpty(cmd)) return false;
        int[] now = Nows();
        int nowMin = now[1] * 60 + now[2];
        Matcher m = Pattern.compile("(?:(\\d)(?:-(\\d))?@)?(\\d{1,2}):(\\d{2})\\s*-\\s*(\\d{1,2}):(\\d{2})").matcher(cmd);
        while (m.find()) {
            if (m.group(1) != null) {
                int d1 = txtToInt(m.group(1));
                int d2 = m.group(2) != null ? txtToInt(m.group(2)) : d1;
                if (now[0] < d1 || now[0] > d2) continue;
            }
            int from = txtToInt(m.group(3)) * 60 + txtToInt(m.group(4));
            int to = txtToInt(m.group(5)) * 60 + txtToInt(m.group(6));
            if (nowMin >= from && nowMin <= to) return true;
        }
        return false;
    }

    /** true when time is at or after the reference, both read with pattern ("HH:mm"). */
    public static boolean timeComparison(String time, String reference, String pattern) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            Date a = f.parse(time.trim());
            Date b = f.parse(reference.trim());
            return !a.before(b);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whole minutes from beginTime to endTime as text ("7" for 10:00:00 to 10:07:59). A begin
     * time written MM/dd/yyyy HH:mm:ss is accepted; an empty or unreadable one gives "0".
     */
    public static String timeConversion(String beginTime, String endTime) {
        Date b = dateTimeStrToDateTimeH(beginTime);
        Date e = dateTimeStrToDateTimeH(endTime);
        if (b == null || e == null) return "0";
        return "" + ((e.getTime() - b.getTime()) / 60000);
    }

    /** yyyy-MM-dd */
    public static String dateTimeDateToStrTime1(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String dateTimeDateToStrTimeH(Date d) {
        if (d == null) return "";
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(d);
    }

    /** yyyyMMddHHmmss, for file names. */
    public static String dateTimeDateToStrTimeH0813(Date d) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(d);
    }

    /**
     * Reads a server or local time: yyyy-MM-dd HH:mm:ss (also with "/" or without seconds),
     * MM/dd/yyyy HH:mm:ss or a date alone. null when the text is none of these.
     */
    public static Date dateTimeStrToDateTimeH(String s) {
        if (isEmpty(s)) return null;
        String t = s.trim();
        String[] patterns = {DATE_TIME, "yyyy/MM/dd HH:mm:ss", "MM/dd/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm",
                "MM/dd/yyyy HH:mm", "yyyy-MM-dd", "MM/dd/yyyy", "HH:mm:ss"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setLenient(false);
                return f.parse(t);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- files

    /** Writes content to path in the given charset, making the folders it needs. */
    public static void saveFile(String path, String charset, String content) {
        if (path == null) return;
        try {
            File f = new File(path);
            File parent = f.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(f), isEmpty(charset) ? "UTF-8" : charset);
            try {
                w.write(content == null ? "" : content);
            } finally {
                w.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "saveFile " + path, e);
        }
    }

    /** Text of a file, "" when it cannot be read. */
    public static String readFileSdcard(String path) {
        if (path == null) return "";
        File f = new File(path);
        if (!f.isFile()) return "";
        try {
            InputStream in = new FileInputStream(f);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /** Deletes a folder with everything in it (or a single file). */
    public static void DeleteFolder(String path) {
        if (path == null) return;
        deleteRecursive(new File(path));
    }

    private static void deleteRecursive(File f) {
        if (!f.exists()) return;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) deleteRecursive(c);
        }
        f.delete();
    }

    /** Whether the dish's picture is in the local picture folder. */
    public static boolean picFileIsExists(Menux menux, Context context) {
        if (menux == null || context == null) return false;
        String name = menux.getPicname();
        if (isEmpty(name)) return false;
        String dir = new ReturnDownloadPath().returnPicDownloadPath(context);
        return new File(dir, name).exists();
    }

    /** Appends a time-stamped line to the app's log file. */
    public static void stringLogTxt(String text) {
        Log.w(TAG, text);
        try {
            File dir = new File(ReturnDownloadPath.mLocPath == null ? "" : ReturnDownloadPath.mLocPath);
            if (isEmpty(ReturnDownloadPath.mLocPath) || !(dir.exists() || dir.mkdirs())) return;
            FileOutputStream out = new FileOutputStream(new File(dir, "log.txt"), true);
            try {
                out.write((dateTimeDateToStrTimeH(new Date()) + " " + text + "\n").getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "stringLogTxt", e);
        }
    }

    // ---------------------------------------------------------------- device / network

    public static boolean checkWifiIsEnable(Context context) {
        if (context == null) return false;
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }

    /** SSID of the connected Wi-Fi without quotes, "" when not connected. */
    public static String getWIFIName(Context context) {
        if (context == null) return "";
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) return "";
        WifiInfo info = wm.getConnectionInfo();
        if (info == null || info.getSSID() == null) return "";
        String ssid = info.getSSID();
        if (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() >= 2) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return "<unknown ssid>".equals(ssid) ? "" : ssid;
    }

    /** First IPv4 address of this device that is not the loopback, "" when there is none. */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) return a.getHostAddress();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "getLocalIpAddress " + e);
        }
        return "";
    }

    public static String getLocalHostIP() {
        String ip = getLocalIpAddress();
        return isEmpty(ip) ? "127.0.0.1" : ip;
    }

    /**
     * A label the restaurant renamed (table_android_labelinfo, kept by the screen in its static
     * labelInfoMap) in the app language; the input_info string when none is set.
     */
    public static String labelInfo(Context context, String key) {
        String fallback = context.getString(R.string.input_info);
        try {
            Object map = null;
            for (Class<?> c = context.getClass(); c != null && map == null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField("labelInfoMap");
                    f.setAccessible(true);
                    map = f.get(null);
                } catch (NoSuchFieldException ignored) {
                }
            }
            if (!(map instanceof Map)) return fallback;
            Object info = ((Map<?, ?>) map).get(key);
            if (info == null) return fallback;
            Method en = info.getClass().getMethod("getLabelen");
            Method ch = info.getClass().getMethod("getLabelch");
            String labelEn = ifNull((String) en.invoke(info), "").trim();
            String labelCh = ifNull((String) ch.invoke(info), "").trim();
            boolean chinese = Locale.getDefault().getLanguage().startsWith("zh");
            String label = chinese ? ifNull(labelCh, labelEn) : ifNull(labelEn, labelCh);
            return isEmpty(label) ? fallback : label;
        } catch (Exception e) {
            Log.w(TAG, "labelInfo " + e);
            return fallback;
        }
    }
}
