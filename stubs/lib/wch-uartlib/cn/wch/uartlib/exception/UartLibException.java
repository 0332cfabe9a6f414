// Stand-in for the WCH CH34x USB-UART library: UartLibException.
package cn.wch.uartlib.exception;

public class UartLibException extends Exception {
    public UartLibException(String message) {
        super(message);
    }
}
