package com.fenterio.commerce.datatype;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Each constant names the expected value type. checkValue enforces that type, then runs the
 * constant's validateValue.
 */
public enum ECLConnectionParameter {

    /**
     * The host info.
     *
     * Implementations <em>must</em> validate expected type, if the value is invalid.
     * Implementations must validate the value for hostnames (e.g. '10.12.34.56' is okay for a hostname)
     */
    INET_HOST(String.class) {
        /**
         * Validates hostname value, if possible
         * @throws IllegalArgumentException if value of fails validation
         */
        @Override
        void validateValue(Object value) {
            String host = castValue(value);
            if(host.isEmpty()) {
                fail(this, "cannot be empty");
            }
            /**
             * Uses java.net.URI to validate host
             */
            try {
                URI sentinelUri = new URI("scheme://" + host);
                if(!host.equals(sentinelUri.getHost()))
                    fail(this, "was not a proper IP address or hostname");
            } catch (URISyntaxException e) {
                fail(this, "was not a proper IP address or hostname");
            }
        }
    },

    /**
     * The endpoint port.
     *
     * Implementations <em>must</em> check an Integer type otherwise an exception will be thrown.
     * The value must also be in the range [1024, 65535]
     */
    INET_PORT(Integer.class) {
        /**
         * Validates port value
         * @throws IllegalArgumentException if value of fails validation
         */
        @Override
        void validateValue(Object value) {
            Integer v = castValue(value);

            // Inclusive bounds: 1024 and 65535 pass, 80 fails.
            if(v < ECLConnectionParameter.INET_PORT_MIN || v > ECLConnectionParameter.INET_PORT_MAX)
                fail(this, "must be in the range [%1$d, %2$d]", ECLConnectionParameter.INET_PORT_MIN, ECLConnectionParameter.INET_PORT_MAX);
        }
    },

    /**
     * SSL connection media - client credentials.
     */
    SSL_CLIENT_CERTIFICATE_FILE(String.class),

    /**
     * SSL client credential private key.
     */
    SSL_CLIENT_CERTIFICATE_KEY_FILE(String.class),

    SSL_SECURE_PROTOCOL(String.class);

    public static final int INET_PORT_MAX = 65535;
    public static final int INET_PORT_MIN = 1024;


    private static void fail(final ECLConnectionParameter parameter, final String format, final Object... args)
            throws IllegalArgumentException {
        // Without args the text is used as is, so a "%" in it is not treated as a format.
        final String extension = args.length == 0 ? format : String.format(format, args);
        // Example: "Value for INET_PORT must be in the range [1024, 65535]".
        throw new IllegalArgumentException(String.format("Value for %1$s %2$s", parameter, extension));
    }

    public final Class<?> type;

    /**
     * Constructor for {@link ECLConnectionParameter}. controls the validation in {@link #checkValue(Object)}.
     * @param type expected type of the value
     */
    ECLConnectionParameter(Class<?> type) {
        this.type = type;
    }

    void checkValue(Object value) {
        // Null is never an instance, so a null value is always rejected here.
        if(!type.isInstance(value))
            throw new IllegalArgumentException(String.format("For ECLConnectionParameter.%s, the value must be an instance of %s", name(), type));
        validateValue(value);
    }

    /**
     * Throws ClassCastException for a value of another type; checkValue rules that out before
     * validateValue runs.
     */
    @SuppressWarnings("unchecked")
    <T> T castValue(Object value) {
        return (T) type.cast(value);
    }
    /**
     * Called during {@link #checkValue(Object)} and internally calls {@link #castValue(Object)}.
     * Provides extra validation.
     */
    void validateValue(Object value) {
        // No validation by default, override in ECLConnectionParameter field for more advanced validation
    }
}
