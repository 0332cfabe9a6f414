/*
 * Joins a directory and a file name with backslash separators, reads a file extension and checks
 * whether a file exists.
 */
package com.fenterio.terminal.roam.util;

import java.io.File;

public class PathUtil {

    public static String joinPath(String directory, String filename) {
        String ret = null;
        // A blank file name gives null, and a blank directory gives the file name unchanged.
        if (filename != null && !filename.trim().isEmpty()) {
            if (directory == null || directory.trim().isEmpty()) {
                ret = filename;
            } else {
                String path = directory.trim();
                StringBuilder result = new StringBuilder(32);
                // Backslashes are added only where missing, so "logs" and "a.txt" give
                // "\logs\a.txt".
                if (!path.startsWith("\\"))
                    result.append("\\");
                result.append(directory);
                if (!path.endsWith("\\"))
                    result.append("\\");
                result.append(filename);
                ret = result.toString();
            }
        }
        return ret;
    }

    public static String getFileExtension(String path) {
        // With no dot, lastIndexOf is -1, so the whole path is returned.
        return path != null ? path.substring(path.lastIndexOf(".")+1) : "";
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
