// Stand-in for PAX POSLink (com.pax.poslink.SettingINI): keeps the comm and log settings in an INI file ([COMMUNICATE], [LOG]).
package com.pax.poslink;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

public class SettingINI {
    private static final String COMM = "COMMUNICATE";
    private static final String LOG = "LOG";

    /** The comm setting stored in the file; a file or section not there gives an empty setting (type ""). */
    public static CommSetting getCommSettingFromFile(String path) {
        Map<String, String> s = read(path).get(COMM);
        CommSetting cs = new CommSetting();
        if (s != null) {
            cs.setType(get(s, "CommType"));
            cs.setTimeOut(get(s, "TimeOut"));
            cs.setSerialPort(get(s, "SerialPort"));
            cs.setBaudRate(get(s, "BaudRate"));
            cs.setDestIP(get(s, "DestIP"));
            cs.setDestPort(get(s, "DestPort"));
            cs.setMacAddr(get(s, "MacAddr"));
            cs.setEnableProxy("Y".equals(get(s, "EnableProxy")));
        }
        return cs;
    }

    public static boolean saveCommSettingToFile(String path, CommSetting cs) {
        Map<String, Map<String, String>> ini = read(path);
        Map<String, String> s = new LinkedHashMap<>();
        s.put("CommType", cs.getType());
        s.put("TimeOut", cs.getTimeOut());
        s.put("SerialPort", cs.getSerialPort());
        s.put("BaudRate", cs.getBaudRate());
        s.put("DestIP", cs.getDestIP());
        s.put("DestPort", cs.getDestPort());
        s.put("MacAddr", cs.getMacAddr());
        s.put("EnableProxy", cs.isEnableProxy() ? "Y" : "N");
        ini.put(COMM, s);
        return write(path, ini);
    }

    /** Loads the log settings into LogSetting; false when the file has none. */
    public static boolean loadSettingFromFile(String path) {
        Map<String, String> s = read(path).get(LOG);
        if (s == null) return false;
        LogSetting.setLogMode("Y".equals(get(s, "LogMode")));
        try {
            LogSetting.setLevel(LogSetting.LOGLEVEL.valueOf(get(s, "LogLevel")));
        } catch (IllegalArgumentException e) {
            LogSetting.setLevel(LogSetting.LOGLEVEL.ERROR);
        }
        LogSetting.setOutputPath(get(s, "LogOutputPath"));
        return true;
    }

    public static boolean saveLogSettingToFile(String path) {
        Map<String, Map<String, String>> ini = read(path);
        Map<String, String> s = new LinkedHashMap<>();
        s.put("LogMode", LogSetting.logMode ? "Y" : "N");
        s.put("LogLevel", LogSetting.level.name());
        s.put("LogOutputPath", LogSetting.outputPath == null ? "" : LogSetting.outputPath);
        ini.put(LOG, s);
        return write(path, ini);
    }

    private static String get(Map<String, String> s, String key) {
        String v = s.get(key);
        return v == null ? "" : v;
    }

    private static Map<String, Map<String, String>> read(String path) {
        Map<String, Map<String, String>> ini = new LinkedHashMap<>();
        File f = new File(path);
        if (!f.isFile()) return ini;
        try (BufferedReader r = new BufferedReader(new FileReader(f))) {
            Map<String, String> section = null;
            for (String line; (line = r.readLine()) != null; ) {
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = new LinkedHashMap<>();
                    ini.put(line.substring(1, line.length() - 1), section);
                } else if (section != null && line.contains("=")) {
                    int eq = line.indexOf('=');
                    section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException ignored) {
        }
        return ini;
    }

    private static boolean write(String path, Map<String, Map<String, String>> ini) {
        try (Writer w = new FileWriter(path)) {
            for (Map.Entry<String, Map<String, String>> sec : ini.entrySet()) {
                w.write("[" + sec.getKey() + "]\n");
                for (Map.Entry<String, String> e : sec.getValue().entrySet()) {
                    w.write(e.getKey() + "=" + (e.getValue() == null ? "" : e.getValue()) + "\n");
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
