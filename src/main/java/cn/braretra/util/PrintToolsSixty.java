package cn.braretra.util;

import java.io.UnsupportedEncodingException;

/** The station's built-in 58 mm printer on the kitchen serial line. */
public class PrintToolsSixty {

    /** ESC @: printer back to its default state. */
    public static boolean resetPrint() {
        return send(new byte[]{0x1B, 0x40});
    }

    /** Prints a line of text (GBK for Chinese) and feeds the paper. */
    public static boolean printtest(String text) {
        try {
            byte[] body = ((text == null ? "" : text) + "\n\n\n").getBytes("GBK");
            return send(body);
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    private static boolean send(byte[] data) {
        if (C.kitchenSerialPortTools == null) {
            C.kitchenSerialPortTools = new SerialPortTools(C.kitchenPort, C.kitchenBaudrate);
        }
        return C.kitchenSerialPortTools.write(data);
    }
}
