// Stand-in for the WCH CH34x USB-UART library: modem lines and line errors of a serial port.
package cn.wch.uartlib.callback;

public interface IModemStatus {
    void onStatusChanged(int serialNumber, boolean dcd, boolean dsr, boolean cts, boolean ring);

    void onOverrunError(int serialNumber);

    void onParityError(int serialNumber);

    void onFrameError(int serialNumber);
}
