// Stand-in for android_serialport_api.SerialPortFinder: the device nodes of the drivers /proc/tty/drivers lists as "serial".
package android_serialport_api;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerialPortFinder {
    /** Names of the serial ports (ttyS0 ...). */
    public String[] getAllDevices() {
        return find(false);
    }

    /** Paths of the serial ports (/dev/ttyS0 ...). */
    public String[] getAllDevicesPath() {
        return find(true);
    }

    // A /proc/tty/drivers line: driver name, device path prefix, major, minor range, type.
    private static String[] find(boolean paths) {
        List<String> found = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/tty/drivers"))) {
            for (String line; (line = r.readLine()) != null; ) {
                String[] w = line.trim().split(" +");
                if (w.length < 5 || !"serial".equals(w[w.length - 1])) continue;
                File[] files = new File(w[1]).getParentFile().listFiles();
                if (files == null) continue;
                Arrays.sort(files);
                for (File f : files) {
                    if (f.getPath().startsWith(w[1])) found.add(paths ? f.getPath() : f.getName());
                }
            }
        } catch (IOException e) {
            // no /proc/tty/drivers: no ports
        }
        return found.toArray(new String[0]);
    }
}
