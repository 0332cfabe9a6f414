/*
 * Each constant carries a fixed code string, "0", "1" or "2", returned by getStatus.
 */
package cn.braretra.client.model;

/**
 * 选型状态
 */

public enum  ComboItemStatus {
    initial ("0"),    //初始状态，未选份数
    enable ("1"),     //未全选
    disable("2");     //全选

    private final String status;
    private ComboItemStatus(String status) {
        this.status = status;
    }
    public String getStatus() {
        return status;
    }

}
