/*
 * Plain bean holding two parallel sets of menu position values. The j_-prefixed set is a menu
 * type, group and page plus j_name, IsAutoJump and j_beginjumplist; the second set is an
 * unprefixed menu type, group and page. Each field is read and written only through its matching
 * getter and setter, with no checks or derived values.
 */
package cn.braretra.client.model;

public class JumpList{

    private String j_menutype;
    private int j_groupx;
    private int j_page;
    /**
     * Kept as an int rather than a boolean, so it starts at 0 and any int can be stored.
     */
    private int IsAutoJump;
    private String j_name;

    /**
     * Unprefixed counterparts of j_menutype, j_groupx and j_page; nothing here links the two sets,
     * so each must be set separately.
     */
    private String menutype;
    private int groupx;
    private int page;
    private String j_beginjumplist;

    public String getMenutype() {
        return menutype;
    }

    public void setMenutype(String menutype) {
        this.menutype = menutype;
    }

    public int getGroupx() {
        return groupx;
    }

    public void setGroupx(int groupx) {
        this.groupx = groupx;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getJ_menutype() {
        return j_menutype;
    }

    public void setJ_menutype(String j_menutype) {
        this.j_menutype = j_menutype;
    }

    public int getJ_groupx() {
        return j_groupx;
    }

    public void setJ_groupx(int j_groupx) {
        this.j_groupx = j_groupx;
    }

    public int getJ_page() {
        return j_page;
    }

    public void setJ_page(int j_page) {
        this.j_page = j_page;
    }

    public int getIsAutoJump() {
        return IsAutoJump;
    }

    public void setIsAutoJump(int isAutoJump) {
        // The parameter differs from the field only in the case of its first letter, so the bare
        // assignment writes the field without this.
        IsAutoJump = isAutoJump;
    }

    public String getJ_name() {
        return j_name;
    }

    public void setJ_name(String j_name) {
        this.j_name = j_name;
    }

    public String getJ_beginjumplist() {
        return j_beginjumplist;
    }

    public void setJ_beginjumplist(String j_beginjumplist) {
        this.j_beginjumplist = j_beginjumplist;
    }
}
