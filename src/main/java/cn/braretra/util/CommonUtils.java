package cn.braretra.util;

/** Report layout pieces (40-column report tickets) and report kinds. */
public class CommonUtils {

    /** Which bill list a report query builds. */
    public enum ReportEnum {
        CHOOSE_BILL_REPORT,
        CHOOSE_BILLS_DELETED
    }

    private static final int REPORT_WIDTH = 40;

    /** Double rule across the report. */
    public static String getStrDivider1() {
        return StringUtils.getLineStr("=", REPORT_WIDTH) + "\n";
    }

    /** Single rule across the report. */
    public static String getStrDivider2() {
        return StringUtils.getLineStr("-", REPORT_WIDTH) + "\n";
    }

    /** Short rule over the amount column, above a subtotal. */
    public static String getStrDivider3() {
        return StringUtils.getSpace(REPORT_WIDTH - 16) + StringUtils.getLineStr("-", 16) + "\n";
    }
}
