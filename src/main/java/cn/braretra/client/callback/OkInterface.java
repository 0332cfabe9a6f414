package cn.braretra.client.callback;

/**
 * Parameterless callback with a single done method.
 */
public interface OkInterface {
    public void done();
}
