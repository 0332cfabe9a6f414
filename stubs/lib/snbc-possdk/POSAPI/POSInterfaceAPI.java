// Stand-in for the SNBC printer SDK (POSAPI): the port a POSSDK_2 prints through.
package POSAPI;

public interface POSInterfaceAPI {
    /** Opens the port; 0 when open, a negative error code otherwise. */
    int OpenDevice();

    /** Sends bytes to the open port; the count written, or a negative error code. */
    int WriteBuffer(byte[] buffer, int offset, int length);
}
