// Stand-in for PAX POSLink (com.pax.poslink.LogSetting): the library's log switch, level and output path.
package com.pax.poslink;

public class LogSetting {
    public enum LOGLEVEL {ERROR, DEBUG}

    static boolean logMode;
    static LOGLEVEL level = LOGLEVEL.ERROR;
    static String outputPath = "";

    public static void setLogMode(boolean on) {
        logMode = on;
    }

    public static void setLevel(LOGLEVEL l) {
        level = l;
    }

    public static void setOutputPath(String path) {
        outputPath = path;
    }
}
