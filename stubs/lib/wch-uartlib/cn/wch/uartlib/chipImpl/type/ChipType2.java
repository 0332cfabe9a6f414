// Stand-in for the WCH CH34x USB-UART library: chip model of a device (none is ever attached here).
package cn.wch.uartlib.chipImpl.type;

public enum ChipType2 {
    ;

    public String getDescription() {
        return name();
    }
}
