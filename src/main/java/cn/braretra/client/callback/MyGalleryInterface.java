/*
 * Callback reporting an image touch with its Menux and a count.
 */
package cn.braretra.client.callback;

import cn.braretra.client.model.Menux;

public interface MyGalleryInterface {
    public void imageTouch(Menux MenuX,int count);
}
