package cn.braretra.util;

/** Amount on the customer display (LED pole display, ESC Q A command). */
public class LedTools {

    /** Shows the number, cut to the display's 8 characters. */
    public static boolean printNums(String nums) {
        if (C.ledSerialPortTools == null) return false;
        String n = nums == null ? "" : nums.trim();
        if (n.length() > 8) n = n.substring(0, 8);
        byte[] head = {0x0C, 0x1B, 'Q', 'A'};
        byte[] body = n.getBytes();
        byte[] data = new byte[head.length + body.length + 1];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(body, 0, data, head.length, body.length);
        data[data.length - 1] = 0x0D;
        return C.ledSerialPortTools.write(data);
    }
}
