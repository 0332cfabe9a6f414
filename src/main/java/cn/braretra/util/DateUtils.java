package cn.braretra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date texts the server and the screens use (server times are yyyy-MM-dd HH:mm:ss). */
public class DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** Milliseconds of a server time ("/" also accepted as date separator); ParseException when unreadable (callers catch it). */
    public static long getTimeMillis(String time) throws ParseException {
        if (time == null || time.trim().length() == 0) throw new ParseException("empty time", 0);
        String t = time.trim().replace('/', '-');
        String[] patterns = {DATE_TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        ParseException last = null;
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setLenient(false);
                return f.parse(t).getTime();
            } catch (ParseException e) {
                last = e;
            }
        }
        throw last;
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getNow() {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date());
    }

    /** Now as yyyyMMddHHmmss, for file names and stamps. */
    public static String getNow3() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** Clock time of a moment, "03:25 PM". */
    public static String getNow3(long time) {
        return new SimpleDateFormat("hh:mm a", Locale.US).format(new Date(time));
    }

    /** Now as MM/dd/yyyy hh:mm a: the date is the first 11 characters, the time the rest. */
    public static String getNow4() {
        return new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(new Date());
    }

    public static String formatddmmyyhhmm(long time) {
        return new SimpleDateFormat("dd/MM/yy HH:mm", Locale.US).format(new Date(time));
    }
}
