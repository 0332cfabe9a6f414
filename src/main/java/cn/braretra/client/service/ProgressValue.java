/*
 * Mutable holder that pairs a progress number and a message, with an optional data object.
 */
package cn.braretra.client.service;

public final  class  ProgressValue{

    public ProgressValue(int progress, String message) {
        this.progress = progress;
        this.message = message;
    }

    public String message;
    public int progress;
    public Object data;
}
