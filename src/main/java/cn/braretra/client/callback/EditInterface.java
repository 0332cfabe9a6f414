/*
 * Callback passing a click id and the two strings selfUp and cdelete.
 */
package cn.braretra.client.callback;

public interface EditInterface {
    void select(int clickid,String selfUp,String cdelete);
}
