/*
 * Callback passing a single boolean status.
 */
package cn.braretra.client.callback;

public interface ToggleInterface {
    void toggle(boolean status);
}
