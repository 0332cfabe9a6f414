/*
 * Callbacks an asynchronous TLS socket uses to report connection and data events.
 */
package com.ralrito.asyncclient.Socket;

public interface AsyncTLSSocketEvents {
    void onConnect();
    void onFailedToConnect(AsyncTLSSocket.SOCKET_STATUS error);
    void onDisconnect();
    void onRead(byte[] data);
}
