// Stand-in for android_serialport_api.SerialPort (JNI serial port library): opens the device node for writing as a plain file, no line settings.
package android_serialport_api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SerialPort {
    private FileOutputStream mFileOutputStream;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (!device.canWrite()) {
            throw new SecurityException("cannot open " + device);
        }
        mFileOutputStream = new FileOutputStream(device);
    }

    public OutputStream getOutputStream() {
        return mFileOutputStream;
    }

    public void close() {
        try {
            if (mFileOutputStream != null) mFileOutputStream.close();
        } catch (IOException ignored) {
        }
        mFileOutputStream = null;
    }
}
