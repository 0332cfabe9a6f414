/*
 * Callback passing a key code string and a position to a listener.
 */
package cn.braretra.client.callback;

public interface EditTextInterface {
    void done(String keycode,int position);
}
