/*
 * Bean for one menu change record: an int id, the menu guid, an action string and a modify time
 * string.
 */
package cn.braretra.client.model;

public class MenuSync {

    /**
     * Named action values. setAction stores any string unchanged, so comparisons should use equals
     * against these constants.
     */
    public static final String ACTION_ADD = "add";
    public static final String ACTION_UPDATE = "update";
    public static final String ACTION_DELETE = "delete";
    public static final String ACTION_CLEAN = "clean";

    private int id;
    private String menuguid;
    private String action; //“add", "update", "delete"
    private String modifytime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMenuguid() {
        return menuguid;
    }

    public void setMenuguid(String menuguid) {
        this.menuguid = menuguid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getModifytime() {
        return modifytime;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }
}
