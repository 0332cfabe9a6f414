package com.ralrito.asyncclient;

import com.ralrito.asyncclient.Socket.AsyncTLSSocket;

public interface ClientStatusChangeEvent {
    /**
     * Reports the socket status (connected, disconnected, etc) to the listener.
     * @param status {@link AsyncTLSSocket.SOCKET_STATUS}
     */
    void reportClientStatus(AsyncTLSSocket.SOCKET_STATUS status);
}
