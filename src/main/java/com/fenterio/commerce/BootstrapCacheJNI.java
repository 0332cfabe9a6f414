package com.fenterio.commerce;

/**
 * Interface to the native cache for payment gateway information.
 */
public class BootstrapCacheJNI {

    public native byte[] retrieveCachedPaymentGatewayInformation();

    public native boolean cachePaymentGatewayInformation(byte[] buffer);
}
