/*
 * Links a menutype and a group, which is text here unlike the int group in Catx, to two image
 * files, ff and ff_bg.
 */
package cn.braretra.client.model;

import java.io.File;

/*
 * 下架子图片
 */
public class CatxIcon {
    String menutype;
    String group;
    /**
     * Both files are stored as given; nothing checks that they exist.
     */
    File ff;
    File ff_bg;


    public String getMenutype() {
        return menutype;
    }

    public void setMenutype(String menutype) {
        this.menutype = menutype;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public File getFf() {
        return ff;
    }

    public void setFf(File ff) {
        this.ff = ff;
    }

    public File getFf_bg() {
        return ff_bg;
    }

    public void setFf_bg(File ff_bg) {
        this.ff_bg = ff_bg;
    }


}
