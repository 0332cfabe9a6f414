// Stand-in for the WCH CH34x USB-UART library: data received on a serial port of a device.
package cn.wch.uartlib.callback;

public interface IDataCallback {
    void onData(int serialNumber, byte[] buffer, int length);
}
