/*
 * Holds a host, port and encryption scheme, with a validity check and equality based on all three
 * values.
 */
package com.fenterio.commerce.datatype;

import java.io.Serializable;
import java.util.Objects;

public class ECLInetAddress implements Serializable {
    public final String host;
    public final int port;
    public final ECLEncryptionScheme encryptionScheme;

    public ECLInetAddress(String host, int port, ECLEncryptionScheme encryptionScheme) {
        this.host = host;
        this.port = port;
        this.encryptionScheme = encryptionScheme;
    }

    /**
     * True only when both host and port pass the connection-parameter checks; an exception from
     * either check becomes false, and the encryption scheme is not checked.
     */
    public boolean isValid() {
        try {
            ECLConnectionParameter.INET_HOST.validateValue(host);
            ECLConnectionParameter.INET_PORT.validateValue(port);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ECLInetAddress that = (ECLInetAddress) o;
        // Compares the same three fields that hashCode uses, so equal addresses hash alike.
        return port == that.port &&
                Objects.equals(host, that.host) &&
                encryptionScheme == that.encryptionScheme;
    }

    @Override
    public int hashCode() {
        return Objects.hash(host, port, encryptionScheme);
    }

    @Override
    public String toString() {
        // Uses the value-based hash code, so equal addresses print the same prefix.
        return "ECLInetAddress[@" + hashCode() + "]: " +
                "host(" + host + "), " +
                "port(" + port + "), " +
                "encryption scheme(" + encryptionScheme + ")";
    }
}
