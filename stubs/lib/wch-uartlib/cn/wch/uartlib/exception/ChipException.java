// Stand-in for the WCH CH34x USB-UART library: ChipException.
package cn.wch.uartlib.exception;

public class ChipException extends UartLibException {
    public ChipException(String message) {
        super(message);
    }
}
