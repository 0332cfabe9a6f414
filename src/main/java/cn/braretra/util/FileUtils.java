/*
 * Copies files and streams and writes text files under the app's download folder, reporting every
 * failure as false after logging it through Log.e. copyFile only opens the source and hands the
 * stream to writeFile, which makes missing parent folders, copies in 8 KB chunks and closes both
 * streams. writeFile2 builds its target from the static ReturnDownloadPath.mLocPath, read after a
 * ReturnDownloadPath is constructed, and gives false while that path is empty.
 */
package cn.braretra.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;

/** File copies, writes and the app's trace files. */
public class FileUtils {

    public static boolean isFileExist(String path) {
        // The path must name an existing regular file; a folder or blank path gives false.
        return path != null && path.length() > 0 && new File(path).isFile();
    }

    /** Copies a file, making the target's folders; false when it fails. */
    public static boolean copyFile(String from, String to) {
        if (from == null || to == null) return false;
        try {
            // A missing source makes the FileInputStream constructor throw, which the catch below
            // turns into false; otherwise writeFile owns and closes the stream.
            return writeFile(to, new FileInputStream(from));
        } catch (IOException e) {
            Log.e("FileUtils", "copyFile " + from + " -> " + to, e);
            return false;
        }
    }

    /** Writes the stream to path (replacing the file) and closes the stream. */
    public static boolean writeFile(String path, InputStream in) {
        if (path == null || in == null) return false;
        OutputStream out = null;
        try {
            File f = new File(path);
            File parent = f.getParentFile();
            // A failed mkdirs is not checked here; the FileOutputStream below then throws and the
            // method returns false.
            if (parent != null && !parent.exists()) parent.mkdirs();
            // FileOutputStream without append truncates an existing file, so the target is
            // replaced.
            out = new FileOutputStream(f);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            Log.e("FileUtils", "writeFile " + path, e);
            return false;
        } finally {
            try {
                // The input is closed on success and on failure, since callers such as copyFile
                // never close it themselves.
                in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes text to &lt;download folder&gt;/folder/name.txt, appended after a time stamp when
     * append is set, else replacing the file.
     */
    public static boolean writeFile2(String folder, String name, String text, boolean append) {
        new ReturnDownloadPath();
        if (StringUtils.isEmpty(ReturnDownloadPath.mLocPath)) return false;
        File dir = new File(ReturnDownloadPath.mLocPath, folder == null ? "" : folder);
        // A missing folder that cannot be made stops the write with false.
        if (!dir.exists() && !dir.mkdirs()) return false;
        try {
            // The append flag both opens the file for appending and, below, adds the time stamp;
            // without it the file is overwritten.
            OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(new File(dir, name + ".txt"), append), "UTF-8");
            try {
                // The stamp is a yyyy-MM-dd HH:mm:ss time and a blank, written just before the
                // text with no line break added.
                if (append) w.write(StringUtils.dateTimeDateToStrTimeH(new Date()) + " ");
                w.write(text == null ? "" : text);
            } finally {
                // Closing flushes the UTF-8 writer; text still buffered in it would otherwise be
                // lost.
                w.close();
            }
            return true;
        } catch (IOException e) {
            Log.e("FileUtils", "writeFile2 " + name, e);
            return false;
        }
    }
}
