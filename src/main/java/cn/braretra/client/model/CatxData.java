/*
 * Groups a list of Menux entries under one menutype and groupx pair.
 */
package cn.braretra.client.model;

import java.util.ArrayList;
import java.util.List;

public class CatxData {

    String menutype;
    String groupx;
    /**
     * Starts as an empty ArrayList, so getMenus is non-null unless setMenus passes null; setMenus
     * replaces the list rather than copying it.
     */
    List<Menux> menus = new ArrayList<>();

    public String getMenutype() {
        return menutype;
    }

    public void setMenutype(String menutype) {
        this.menutype = menutype;
    }

    public String getGroupx() {
        return groupx;
    }

    public void setGroupx(String groupx) {
        this.groupx = groupx;
    }

    public List<Menux> getMenus() {
        return menus;
    }

    public void setMenus(List<Menux> menus) {
        this.menus = menus;
    }
}
