package cn.braretra.client.model;

import java.util.List;

/**
 * Wraps a list of MenuPic; the constructor and setter store the given reference as is, including
 * null.
 */
public class AllMenuxPic {

    List<MenuPic> urls;

    public AllMenuxPic(List<MenuPic> list){
        urls=list;
    }

    public List<MenuPic> getUrls() {
        return urls;
    }

    public void setUrls(List<MenuPic> urls) {
        this.urls = urls;
    }
}
