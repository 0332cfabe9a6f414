// Stand-in for the Converge commerce SDK's TransportSslSocketFactory (TLS 1.2 sockets for the host connection, trusting the platform's CAs).
package com.fenterio.commerce;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TransportSslSocketFactory extends SSLSocketFactory {
    private static final String[] PROTOCOLS = {"TLSv1.2"};

    private final SSLSocketFactory delegate;
    private final X509TrustManager trustManager;
    private final boolean hostnameChecked;

    TransportSslSocketFactory(boolean hostnameChecked) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
        this.hostnameChecked = hostnameChecked;
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        X509TrustManager found = null;
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                found = (X509TrustManager) tm;
                break;
            }
        }
        if (found == null) {
            throw new KeyStoreException("no X509 trust manager");
        }
        this.trustManager = found;
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{trustManager}, null);
        this.delegate = context.getSocketFactory();
    }

    X509TrustManager getTrustManager() {
        return trustManager;
    }

    boolean isHostnameChecked() {
        return hostnameChecked;
    }

    private Socket tls12(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(PROTOCOLS);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return tls12(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return tls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return tls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return tls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return tls12(delegate.createSocket(address, port, localAddress, localPort));
    }
}
