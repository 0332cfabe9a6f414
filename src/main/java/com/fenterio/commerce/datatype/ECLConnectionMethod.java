package com.fenterio.commerce.datatype;

/**
 * <code>ECLConnectionMethod</code> enumerates the different connection methods that can be used to connect to a peripheral.
 * <p>
 *
 */
@Deprecated
public enum ECLConnectionMethod {
    /**
     * The value was not set.
     */
    UNSET,

    /**
     * The value is known to exist but not known.
     */
    UNKNOWN,

    /**
     * Connect will be done through the TCP/IP connection method.
     */
    INET,
}
