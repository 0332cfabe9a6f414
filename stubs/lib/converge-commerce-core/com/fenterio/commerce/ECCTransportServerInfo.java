// Stand-in for the Converge commerce SDK's ECCTransportServerInfo (where and as whom requests are sent).
package com.fenterio.commerce;

import java.net.MalformedURLException;
import java.net.URL;

abstract class ECCTransportServerInfo {
    public abstract URL getUrl() throws MalformedURLException;

    /** True for a host outside the payment gateway, e.g. an e-mail service. */
    public abstract boolean isExternal();

    /** The proxy to reach the host through; fails when the app cannot tell it. */
    public abstract ECLProxyInfo getProxyInfo() throws ECLCommerceException;

    public abstract ECCSensitiveData getUsername();

    public abstract ECCSensitiveData getPassword();
}
