/*
 * Builds an SSL socket factory from a context whose trust manager is based on the platform
 * default, then hands out that factory's sockets with a fixed protocol list applied. The
 * constructor picks one of two trust managers and initialises the context with it. It keeps the
 * chosen manager so callers can read it back through getTrustManager. Every createSocket overload
 * delegates to the built factory and passes the result through enableProtocols, while the cipher
 * suite queries go straight to the delegate.
 */
package com.fenterio.commerce;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factory that enables TLSv1, TLSv1.1 and TLSv1.2 on every socket it creates.
 */

class TlsSocketFactory extends SSLSocketFactory {
	private SSLSocketFactory delegate;

	private static final String TLS_VERSION_1 = "TLSv1";
	private static final String TLS_VERSION_1_DOT_1 = "TLSv1.1";
	private static final String TLS_VERSION_1_DOT_2 = "TLSv1.2";

	/**
	 * Applied to each SSL socket created here, replacing the protocols that the context would
	 * otherwise enable.
	 */
	private static final String[] ENABLED_PROTOCOL_LIST
			= new String[] {TLS_VERSION_1, TLS_VERSION_1_DOT_1, TLS_VERSION_1_DOT_2};

	/**
	 * Whichever trust manager the context was initialised with. Both constructor branches set it,
	 * and getTrustManager returns it.
	 */
	private X509TrustManager trustManager;

	protected TlsSocketFactory(boolean trustAllCertificates) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
		SSLContext sc = SSLContext.getInstance("TLSv1.2");
		// Use the platform's default X509 trust manager.
		TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null key store makes the factory use the platform's default trusted certificates.
		factory.init((KeyStore) null);
		TrustManager[] defaultTrustManagers = factory.getTrustManagers();
		// Anything other than exactly one X509 trust manager is rejected, because the code below
		// casts element zero and relies on it.
		if (defaultTrustManagers.length != 1 || !(defaultTrustManagers[0] instanceof X509TrustManager)) {
			throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(defaultTrustManagers));
		}
		final X509TrustManager platformTrustManager = (X509TrustManager) defaultTrustManagers[0];
		// When the flag is false, the default managers are used as they are. When it is true, the
		// platform manager is wrapped so that each chain must also pass a validity-period check
		// first.
		if (!trustAllCertificates) {
			trustManager = platformTrustManager;
			sc.init(null, defaultTrustManagers, null);
		} else {
			// Checks that the certificates are within their validity period, then applies the platform's default checks.
			trustManager = new X509TrustManager() {
				@Override
				public void checkClientTrusted(X509Certificate[] chain, String authType)
						throws CertificateException {
					// Runs before the platform check, so a certificate outside its validity period
					// throws here before the platform manager is consulted.
					checkCertificateValidity(chain);
					platformTrustManager.checkClientTrusted(chain, authType);
				}

				@Override
				public void checkServerTrusted(X509Certificate[] chain, String authType)
						throws CertificateException {
					checkCertificateValidity(chain);
					platformTrustManager.checkServerTrusted(chain, authType);
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return platformTrustManager.getAcceptedIssuers();
				}
			};
			X509TrustManager[] trustManagers = {trustManager};
			sc.init(null, trustManagers, new java.security.SecureRandom());
		}

		delegate = sc.getSocketFactory();
	}

	public X509TrustManager getTrustManager() {
		return trustManager;
	}

	/**
	 * Checks each certificate against the current time, and the first one outside its period
	 * throws and stops the loop. An empty chain passes this step.
	 */
	private void checkCertificateValidity(X509Certificate[] chain) throws CertificateException {
		for (X509Certificate certificate : chain) {
			certificate.checkValidity();
		}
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
        // The layered overload wraps an existing socket, and its result goes through the same
        // protocol step as the others.
        return enableProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    private Socket enableProtocols(Socket socket) {
		// Sockets that are not SSL sockets are returned unchanged; only SSLSocket instances get
		// the protocol list.
		if(socket instanceof SSLSocket) {
			((SSLSocket) socket).setEnabledProtocols(ENABLED_PROTOCOL_LIST);
		}
        return socket;
	}

}
