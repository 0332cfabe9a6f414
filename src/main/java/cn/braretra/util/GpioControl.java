package cn.braretra.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * GPIO lines of the all-in-one station (power of the customer display and the printer, and the
 * switch that routes the shared serial line to one of them), written as files under /proc/gpio_ctrl.
 * Each call returns 0, or -1 when the line cannot be written.
 */
public class GpioControl {

    private static final String GPIO_DIR = "/proc/gpio_ctrl/";

    /** Sets a line on or off. */
    public static int activate(String name, boolean on) {
        return write(name, on ? "1" : "0");
    }

    /** Sets a line on or off; a non-empty value is written instead of 1/0. */
    public static int activate(String name, boolean on, String value) {
        return write(name, StringUtils.isEmpty(value) ? (on ? "1" : "0") : value);
    }

    public static int activateLed() {
        return activate("LED_CTL", true);
    }

    public static int activatePrinter() {
        return activate("PRINTER_CTL", true);
    }

    /** Routes the serial line to the customer display. */
    public static int convertLed() {
        return activate("01QX_CTL", true);
    }

    /** Routes the serial line to the printer. */
    public static int convertPrinter() {
        return activate("00QX_CTL", true);
    }

    private static int write(String name, String value) {
        File f = new File(GPIO_DIR + name);
        if (!f.exists()) return -1;
        try {
            FileOutputStream out = new FileOutputStream(f);
            try {
                out.write(value.getBytes("US-ASCII"));
            } finally {
                out.close();
            }
            return 0;
        } catch (IOException e) {
            Log.w("GpioControl", name + ": " + e);
            return -1;
        }
    }
}
