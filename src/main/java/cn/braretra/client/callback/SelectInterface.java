/*
 * Callback passing an integer click id to a listener.
 */
package cn.braretra.client.callback;

public interface SelectInterface {
    void select(int clickid);
}
