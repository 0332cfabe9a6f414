/*
 * Holds one menu category's data: titles in two languages, a command string, grouping, an icon
 * file and display state such as selection, image index and count. prefEn and prefCh pick a title
 * and fall back to the other one when it is empty. isExtendsMenuxType maps keywords in the command
 * string to a single menu-type letter and compares it with a requested type. Several values have
 * two accessor pairs over one shared field, so each pair sees the other's writes.
 */
package cn.braretra.client.model;

import cn.braretra.util.StringUtils;

import java.io.File;

public class Catx {

    private String titleng;
    private String titlech;
    private String groupx;
    private String menutype;
    private String commandstr;
    private String dinfoid;
    private File icon;
    /**
     * Starts as an empty string rather than null, as does mTimePage.
     */
    private String crvprice = "";

    public String getCrvprice() {
        return crvprice;
    }

    public void setCrvprice(String crvprice) {
        this.crvprice = crvprice;
    }

    /**
     * 图片序号
     **/
    private int indexImage = 0;
    /**
     * 临时的分时段信息
     **/
    private String mTimePage = "";
    private boolean isSelect = false;


    /**
     * Returns commandstr as stored, possibly null; getcommandstr instead substitutes an empty
     * string.
     */
    public String getCommandstr() {
        return commandstr;
    }

    public void setCommandstr(String commandstr) {
        this.commandstr = commandstr;
    }

    /**
     * getGroup/setGroup and getMenuGroup/setMenuGroup share the field group, which starts at -1.
     */
    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    private int group = -1;

    public String getDinfoid() {
        return dinfoid;
    }

    public void setDinfoid(String dinfoid) {
        this.dinfoid = dinfoid;
    }

    public File getIcon() {
        return icon;
    }

    public void setIcon(File icon) {
        this.icon = icon;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getIndexImage() {
        return indexImage;
    }

    public void setIndexImage(int indexImage) {
        this.indexImage = indexImage;
    }

    public String getmTimePage() {
        return mTimePage;
    }

    public void setmTimePage(String mTimePage) {
        this.mTimePage = mTimePage;
    }

    public String getTitleng() {
        return titleng;
    }

    public void setTitleng(String titleng) {
        this.titleng = titleng;
    }

    /**
     * Replaces a null commandstr with "" and keeps it in the field, so after this call
     * getCommandstr no longer returns null either.
     */
    public String getcommandstr() {
        if (commandstr == null) {
            commandstr = "";
        }
        return commandstr;
    }

    public void setcommandstr(String commandstr) {
        this.commandstr = commandstr;
    }

    public String getTitlech() {
        return titlech;
    }

    public void setTitlech(String titlech) {
        this.titlech = titlech;
    }

    public String getGroupx() {
        return groupx;
    }

    public void setGroupx(String groupx) {
        this.groupx = groupx;
    }

    public void setMenutype(String menutype) {
        this.menutype = menutype;
    }

    public String getMenutype() {
        return menutype;
    }


    /**
     * A long set from a parameter named autoid; it starts at 0.
     */
    private long Id;


    public void setId(long autoid) {
        this.Id = autoid;
    }

    public long getId() {
        return Id;
    }

    /**
     * Returns titleng unless StringUtils.isEmpty reports it empty; otherwise returns titlech,
     * which may itself be null.
     */
    public String prefEn() {
        if (StringUtils.isEmpty(this.titleng)) {
            return this.titlech;
        }
        return this.titleng;
    }

    /**
     * Mirror of prefEn: titlech first, titleng as the fallback.
     */
    public String prefCh() {
        if (StringUtils.isEmpty(this.titlech)) {
            return this.titleng;
        }
        return this.titlech;
    }

    /**
     * Fixed text in SQL IN-list form holding the letters A, B, C, D, F and G, padded with spaces.
     */
    public static final String IN_CONDITION = " ('A','B','C','D','F','G')  ";


    /**
     * Both sides are uppercased, so the match ignores case. A null argument becomes "", and
     * getcommandstr turns a null command into "", so two nulls compare equal.
     */
    public boolean isExtendsMenuxType(String _menuxType) {
        String menuType = _menuxType;
        if (menuType == null) {
            menuType = "";
        }
        menuType = menuType.toUpperCase();

        String commandstr = this.getcommandstr().toUpperCase();
        // 按 commandstr 中的关键字依次换算成菜单类型字母，每一步都检查上一步的结果
        String realMenuType = commandstr;
        // After a replacement the value is a single letter, which no later keyword can contain, so
        // the first keyword that matches in this order decides. "HERE2TOGO" skips A and becomes B,
        // and "MODIBAR" becomes C.
        if (realMenuType.contains("HERE") && !realMenuType.contains("HERE2TOGO")) {
            realMenuType = "A";
        }
        if (realMenuType.contains("TOGO")) {
            realMenuType = "B";
        }
        if (realMenuType.contains("MODI")) {
            realMenuType = "C";
        }
        if (realMenuType.contains("BAR")) {
            realMenuType = "D";
        }
        // Keywords match as substrings, so a command containing "EXTFOO" maps to F.
        if (realMenuType.contains("EXTF")) {
            realMenuType = "F";
        }
        if (realMenuType.contains("EXTG")) {
            realMenuType = "G";
        }
        if (realMenuType.contains("EXTI")) {
            realMenuType = "I";
        }
        if (realMenuType.contains("EXTJ")) {
            realMenuType = "J";
        }
        if (realMenuType.contains("EXTK")) {
            realMenuType = "K";
        }
        if (realMenuType.contains("EXTL")) {
            realMenuType = "L";
        }
        if (realMenuType.contains("EXTM")) {
            realMenuType = "M";
        }
        if (realMenuType.contains("EXTN")) {
            realMenuType = "N";
        }
        if (realMenuType.contains("EXTO")) {
            realMenuType = "O";
        }
        if (realMenuType.contains("EXTP")) {
            realMenuType = "P";
        }
        if (realMenuType.contains("EXTQ")) {
            realMenuType = "Q";
        }
        if (realMenuType.contains("EXTR")) {
            realMenuType = "R";
        }
        // If no keyword matched, realMenuType is still the whole uppercased command, so the
        // argument must equal that text exactly.
        return menuType.equals(realMenuType);
    }

    /**
     * 每个菜单标题上显示的数量
     **/
    private int menuCount = 0;

    public void setMenuCount(int menuCount) {
        this.menuCount = menuCount;
    }

    public int getMenuCount() {
        return this.menuCount;
    }

    public void setMenuGroup(int group) {
        this.group = group;
    }

    public int getMenuGroup() {
        return this.group;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Stays -1 until setPosition is called.
     */
    private int position = -1;
}
