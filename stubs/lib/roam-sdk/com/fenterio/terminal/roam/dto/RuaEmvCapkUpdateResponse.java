// Stand-in for the ROAM reader wrapper's RuaEmvCapkUpdateResponse: the key date stored by an EMV key update.
package com.fenterio.terminal.roam.dto;

public class RuaEmvCapkUpdateResponse {
    private String updatedDate;

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
