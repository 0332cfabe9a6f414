// Stand-in for the WCH CH34x USB-UART library: NoPermissionException.
package cn.wch.uartlib.exception;

public class NoPermissionException extends UartLibException {
    public NoPermissionException(String message) {
        super(message);
    }
}
