// Stand-in for the WCH CH34x USB-UART library: kinds of serial line errors.
package cn.wch.uartlib.chipImpl;

public enum SerialErrorType {
    OVERRUN, PARITY, FRAME
}
