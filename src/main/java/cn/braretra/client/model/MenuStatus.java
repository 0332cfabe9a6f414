/*
 * Enum naming ten menu states, each tied to the fixed string code that getStatus returns. No
 * lookup from a code back to a constant is provided, so callers must loop over values().
 */
package cn.braretra.client.model;

public enum MenuStatus {
    enable_0("0"),
    enable_1("1"),
    disable("2"),
    disableView("3"),
    tableDisable("12"),
    tableDisableViewSoldOut("13"),
    tableDisableViewAskSry("14"),
    pickitupFrontDesk("15"),
    togoDisable("22"),
    togoHereFrontDesk("24");
    private final String status;

    MenuStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
