// Stand-in for the label printer library's log.LibLogger (library part missing from the tree).
package com.norvazo.csjlabellib.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

public class LibLogger {
    public boolean enabled = false;
    private final String tag;
    private String path;
    private int maxSize;

    public LibLogger(String tag) {
        this.tag = tag;
    }

    /** logType 0 turns logging off; a path makes lines also go to that file, up to fileSize bytes. */
    public void configure(int logType, String path, int fileSize) {
        this.enabled = logType != 0;
        this.path = path;
        this.maxSize = fileSize;
    }

    private void write(String line) {
        Log.d(tag, line);
        if (path == null || path.isEmpty()) {
            return;
        }
        File f = new File(path);
        if (maxSize > 0 && f.length() + line.length() > maxSize) {
            f.delete();
        }
        try (FileWriter w = new FileWriter(f, true)) {
            w.write(line + "\r\n");
        } catch (IOException e) {
            Log.w(tag, "log file not written: " + e.getMessage());
        }
    }

    private static String join(Object[] values) {
        StringBuilder sb = new StringBuilder();
        for (Object v : values) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(v instanceof Object[] ? Arrays.deepToString((Object[]) v) : String.valueOf(v));
        }
        return sb.toString();
    }

    public void logEntry(String name, Object... args) {
        write("enter " + name + "(" + join(args) + ")");
    }

    public void logEntryWithDetail(String name, Object... args) {
        write("enter " + name + "(" + join(args) + ")");
    }

    public void logReturn(String name, Object value) {
        write("return " + name + " = " + value);
    }

    public void logReturnWithError(String name, Object value, Object error) {
        write("return " + name + " = " + value + " error " + error);
    }

    public void logPropertyGet(String name, Object value) {
        write("get " + name + " = " + value);
    }

    public void logPropertySet(String name, Object... values) {
        write("set " + name + " = " + join(values));
    }

    public void logSearchResult(String name, Object count, Object result) {
        write("search " + name + " found " + count + ": " + result);
    }

    public void logValue(String name, Object value) {
        write(name + " = " + value);
    }
}
