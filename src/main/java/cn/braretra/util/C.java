package cn.braretra.util;

/** Serial lines of the all-in-one station: the customer display (LED) and the kitchen printer. */
public class C {

    public static String ledPort = "/dev/ttyS1";
    public static int ledBaudrate = 2400;
    public static SerialPortTools ledSerialPortTools;

    public static String kitchenPort = "/dev/ttyS3";
    public static int kitchenBaudrate = 9600;
    public static SerialPortTools kitchenSerialPortTools;
}
