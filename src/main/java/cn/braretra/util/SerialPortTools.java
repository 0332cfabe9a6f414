package cn.braretra.util;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/** A serial port opened for writing; a port that cannot be opened makes writes fail quietly. */
public class SerialPortTools {

    private SerialPort serialPort;
    private OutputStream out;

    public SerialPortTools(String port, int baudrate) {
        try {
            serialPort = new SerialPort(new File(port), baudrate, 0);
            out = serialPort.getOutputStream();
        } catch (SecurityException | IOException e) {
            Log.w("SerialPortTools", "cannot open " + port + ": " + e);
        }
    }

    /** false when the port is not open or the write fails. */
    public boolean write(byte[] data) {
        if (out == null || data == null) return false;
        try {
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            Log.w("SerialPortTools", "write failed: " + e);
            return false;
        }
    }

    public void close() {
        if (serialPort != null) serialPort.close();
        serialPort = null;
        out = null;
    }
}
