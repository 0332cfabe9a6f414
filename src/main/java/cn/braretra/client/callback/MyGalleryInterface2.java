/*
 * Callback passing a group code and a target code to modify.
 */
package cn.braretra.client.callback;

public interface MyGalleryInterface2 {
    public void modify(String groupcode,String targetcode);
}
