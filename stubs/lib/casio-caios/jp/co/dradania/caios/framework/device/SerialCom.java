// Stand-in for the Casio CAIOS device framework (SerialCom): the register's COM ports; this machine has none, so each call reports no device.
package jp.co.dradania.caios.framework.device;

public class SerialCom {
    private static final int ERR_NO_DEVICE = -1;

    public int open(int port, int driverType, String host) {
        return ERR_NO_DEVICE;
    }

    public int connectCom(int baudRate, int dataBits, int parity, int stopBits, int flowControl) {
        return ERR_NO_DEVICE;
    }

    public int setControl(int control) {
        return ERR_NO_DEVICE;
    }

    public int writeData(byte[] data, int length) {
        return ERR_NO_DEVICE;
    }

    public int getEndStatus() {
        return ERR_NO_DEVICE;
    }

    public int disconnectCom() {
        return ERR_NO_DEVICE;
    }

    public void close() {
    }
}
