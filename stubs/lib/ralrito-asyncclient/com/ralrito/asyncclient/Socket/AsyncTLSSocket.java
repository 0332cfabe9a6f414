// Stand-in for the async TLS client socket (com.ralrito.asyncclient.Socket.AsyncTLSSocket) that OlaPay's NAB host link uses.
package com.ralrito.asyncclient.Socket;

import android.content.Context;

import com.ralrito.asyncclient.ClientStatusChangeEvent;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class AsyncTLSSocket {
    public enum SOCKET_STATUS { CONNECTED, DISCONNECTED, CONNECT_FAIL, HANDSHAKE_FAIL }

    private static final int CONNECT_TIMEOUT_MS = 30000;
    private final AsyncTLSSocketEvents events;
    private final String host;
    private final int port;
    private volatile SSLSocket socket;
    private ClientStatusChangeEvent statusListener;

    public AsyncTLSSocket(Context context, AsyncTLSSocketEvents events, String host, int port) {
        this.events = events;
        this.host = host;
        this.port = port;
    }

    /** Connects on a background thread; reports onConnect or onFailedToConnect (CONNECT_FAIL when the host can't be reached, HANDSHAKE_FAIL when TLS fails). */
    public void connect(ClientStatusChangeEvent listener) {
        statusListener = listener;
        new Thread(() -> {
            SSLSocket s = null;
            try {
                s = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
                s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            } catch (IOException e) {
                close(s);
                fail(SOCKET_STATUS.CONNECT_FAIL);
                return;
            }
            try {
                s.startHandshake();
            } catch (IOException e) {
                close(s);
                fail(SOCKET_STATUS.HANDSHAKE_FAIL);
                return;
            }
            socket = s;
            report(SOCKET_STATUS.CONNECTED);
            events.onConnect();
        }, "AsyncTLSSocket-connect").start();
    }

    /** Reads on a background thread, handing each chunk to onRead until the peer or disconnect() closes the socket. */
    public void startRead() {
        final SSLSocket s = socket;
        if (s == null) return;
        new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                InputStream in = s.getInputStream();
                int n;
                while ((n = in.read(buf)) > 0) {
                    events.onRead(Arrays.copyOf(buf, n));
                }
            } catch (IOException ignored) {
            }
            disconnect();
        }, "AsyncTLSSocket-read").start();
    }

    public void write(byte[] data) {
        SSLSocket s = socket;
        if (s == null) return;
        try {
            s.getOutputStream().write(data);
            s.getOutputStream().flush();
        } catch (IOException e) {
            disconnect();
        }
    }

    public void disconnect() {
        SSLSocket s;
        synchronized (this) {
            s = socket;
            socket = null;
        }
        if (s == null) return;
        close(s);
        report(SOCKET_STATUS.DISCONNECTED);
        events.onDisconnect();
    }

    private void fail(SOCKET_STATUS status) {
        report(status);
        events.onFailedToConnect(status);
    }

    private void report(SOCKET_STATUS status) {
        if (statusListener != null) statusListener.reportClientStatus(status);
    }

    private static void close(SSLSocket s) {
        try {
            if (s != null) s.close();
        } catch (IOException ignored) {
        }
    }
}
