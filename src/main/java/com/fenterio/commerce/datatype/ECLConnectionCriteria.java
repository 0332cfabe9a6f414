/*
 * Describes which device providers, connection types and device types a connection may use, plus
 * an optional address and connection parameters. Instances come only from Builder.build(), which
 * fills any unset set with every constant and copies what was given. Getters return copies of the
 * sets and a read-only view of the parameters, so callers cannot change the stored criteria.
 * validate() searches for one workable combination of provider, device type and connection type
 * and returns null on success, or the first reason none was found.
 */
package com.fenterio.commerce.datatype;

import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class that will be used when creating connections to determine
 * what types of message transports are allowed, what device providers are allowed, etc.
 * Instances cannot be constructed directly but are rather constructed using
 * the ECLConnectionCriteria.Builder public inner class.
 *
 */
public class ECLConnectionCriteria implements Serializable {
            
    // logging
    private static final Logger logger = LoggerFactory.getLogger(ECLConnectionCriteria.class);
    /**
     * Used only by serialize() to report a write failure.
     */
    private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);

    /**
     * Set only by Builder.build(), so after construction the three sets are never null;
     * connectionParameters may be null.
     */
    private EnumSet<ECLDeviceProviderType> enabledDeviceProviderTypes;
    private EnumSet<ECLConnectionType> enabledConnectionTypes;
    private EnumSet<ECLDeviceType> enabledDeviceTypes;
    private ECLInetAddress inetAddress;
    private Map<ECLConnectionParameter, String> connectionParameters;
    
    /**
     * A builder pattern for constructing ECLConnectionCriteria instances
     */
    public static class Builder {

        /**
         * Holds the caller's own references until build(); null means "not set" and selects the
         * default.
         */
        private EnumSet<ECLDeviceProviderType> enabledDeviceProviderTypes;
        private EnumSet<ECLConnectionType> enabledConnectionTypes;
        private EnumSet<ECLDeviceType> enabledDeviceTypes;
        private ECLInetAddress inetAddress;
        private Map<ECLConnectionParameter, String> connectionParameters;
        
        public Builder setEnabledDeviceProviderTypes(EnumSet<ECLDeviceProviderType> enabledDeviceProviderTypes) {
            this.enabledDeviceProviderTypes = enabledDeviceProviderTypes;
            return this;
        }
        
        public Builder setEnabledConnectionTypes(EnumSet<ECLConnectionType> enabledConnectionTypes) {
            this.enabledConnectionTypes = enabledConnectionTypes;
            return this;
        }

        public Builder setEnabledDeviceTypes(EnumSet<ECLDeviceType> enabledDeviceTypes) {
            this.enabledDeviceTypes = enabledDeviceTypes;
            return this;
        }
        
        public Builder setInetAddress(ECLInetAddress inetAddress) {
            this.inetAddress = inetAddress;            
            return this;
        }

        public Builder setConnectionParameters(Map<ECLConnectionParameter, String> connectionParameters) {
            this.connectionParameters = connectionParameters;
            return this;
        }

        /**
         * An empty set passed in stays empty rather than falling back to all constants, so
         * validate() later reports it. Example: setting only connection types {IP} yields every
         * provider and device type with connection types {IP}.
         */
        public ECLConnectionCriteria build() {

            // use defaults where not set.
            EnumSet<ECLDeviceProviderType> deviceProviderTypes = (enabledDeviceProviderTypes == null) ?
                    EnumSet.allOf(ECLDeviceProviderType.class) : EnumSet.copyOf(enabledDeviceProviderTypes);
            EnumSet<ECLConnectionType> connectionTypes = (enabledConnectionTypes == null) ?
                    EnumSet.allOf(ECLConnectionType.class) : EnumSet.copyOf(enabledConnectionTypes);
            EnumSet<ECLDeviceType> deviceTypes = (enabledDeviceTypes == null) ?
                    EnumSet.allOf(ECLDeviceType.class) : EnumSet.copyOf(enabledDeviceTypes);
            // Parameters get no default: null stays null; otherwise a shallow copy means later
            // edits to the caller's map do not reach this object.
            Map<ECLConnectionParameter, String> cParams = (connectionParameters == null) ?
                    null : new HashMap<>(connectionParameters);

            ECLConnectionCriteria connectionCriteria = new ECLConnectionCriteria();
            connectionCriteria.enabledDeviceProviderTypes = deviceProviderTypes;
            connectionCriteria.enabledConnectionTypes = connectionTypes;
            connectionCriteria.enabledDeviceTypes = deviceTypes;
            // The address is stored as the same reference the caller gave, not a copy.
            connectionCriteria.inetAddress = inetAddress;
            connectionCriteria.connectionParameters = cParams;

            return connectionCriteria;
        }
    }

    /**
     * Private so that every instance passes through Builder and its defaults.
     */
    private ECLConnectionCriteria() {
    }

    /**
     * A new copy on each call, so editing the result never changes these criteria or what
     * validate() sees.
     */
    public EnumSet<ECLDeviceProviderType> getEnabledDeviceProviderTypes() {
        return EnumSet.copyOf(enabledDeviceProviderTypes);
    }

    public EnumSet<ECLConnectionType> getEnabledConnectionTypes() {
        return EnumSet.copyOf(enabledConnectionTypes);
    }

    public EnumSet<ECLDeviceType> getEnabledDeviceTypes() {
        return EnumSet.copyOf(enabledDeviceTypes);
    }

    public ECLInetAddress getInetAddress() {
        return inetAddress;
    }
    
    public Map<ECLConnectionParameter, String> getConnectionParameters() {
        // Passes null through unchanged; otherwise writes through the view throw
        // UnsupportedOperationException.
        return (connectionParameters == null) ? null : Collections.unmodifiableMap(connectionParameters);
    }

    /**
     * Two criteria are equal only when all five fields match; the sets compare by members and the
     * map by entries.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ECLConnectionCriteria that = (ECLConnectionCriteria) o;
        return Objects.equals(enabledDeviceProviderTypes, that.enabledDeviceProviderTypes) &&
                Objects.equals(enabledConnectionTypes, that.enabledConnectionTypes) &&
                Objects.equals(enabledDeviceTypes, that.enabledDeviceTypes) &&
                Objects.equals(inetAddress, that.inetAddress) &&
                Objects.equals(connectionParameters, that.connectionParameters);

    }

    @Override
    public int hashCode() {
        return Objects.hash(enabledDeviceProviderTypes, enabledConnectionTypes, enabledDeviceTypes,
                inetAddress, connectionParameters);
    }

    /**
     * Utility method to give you a byte array representation of this object.
     * @return a byte array of the class object
     */
    public byte[] serialize() {
        // Stays null, and is returned as null, if writing the object fails; the failure is only
        // logged.
        byte[] objectAsByteArray = null;
        try {
            try (ByteArrayOutputStream out = new ByteArrayOutputStream();
                 ObjectOutputStream oot = new ObjectOutputStream(out)) {
                oot.writeObject(this);
                objectAsByteArray = out.toByteArray();
            }
        } catch (IOException iox) {
            commerceLogger.error("CachedEncryptedTransactionProcessInformation.serialize experienced exception", iox);
        }
        return objectAsByteArray;
    }
    
    /**
     * Relies on the sets being non-null, which build() guarantees. The empty checks run first, so
     * an empty provider set is reported even if the other sets are empty too.
     */
    public ECLConnectionCriteriaValidationError validate() {

        if (enabledDeviceProviderTypes.isEmpty()) {
            return ECLConnectionCriteriaValidationError.EmptyDeviceProviderTypes;
        }

        if (enabledConnectionTypes.isEmpty()) {
            return ECLConnectionCriteriaValidationError.EmptyConnectionTypes;
        }

        if (enabledDeviceTypes.isEmpty()) {
            return ECLConnectionCriteriaValidationError.EmptyDeviceTypes;
        }

        // Both flags start true and are cleared once a match is seen, so each stays true only if
        // no provider ever reached that stage.
        boolean foundInvalidDeviceTypes = true;
        boolean foundInvalidConnectionTypes = true;
        for (ECLDeviceProviderType deviceProviderType : enabledDeviceProviderTypes) {

            // Walks provider, then each device type the provider supports that is also enabled,
            // then each enabled connection type it supports; the first usable combination ends the
            // search.
            for (ECLDeviceType deviceType : deviceProviderType.getSupportedDeviceTypes()) {

                if (!enabledDeviceTypes.contains(deviceType)) {
                    continue;
                }

                foundInvalidDeviceTypes = false;

                for (ECLConnectionType connectionType : deviceProviderType.getSupportedConnectionTypes()) {

                    if (!enabledConnectionTypes.contains(connectionType)) {
                        continue;
                    }

                    // Cleared only for providers that also matched an enabled device type, so a
                    // connection type supported by some other provider does not count.
                    foundInvalidConnectionTypes = false;

                    /**
                     * If any connection type would not need IP/inetAddress then we succeed on validation
                     * of the inetAddress in this step -
                     * Only the IP connection type needs an IP address.
                     */
                    if (connectionType != ECLConnectionType.IP) {
                        // Any connection type other than IP succeeds at once, whatever the address
                        // holds.
                        return null;
                    }

                    // An invalid address keeps the search going over the remaining combinations.
                    if (inetAddress != null && inetAddress.isValid()) {
                        // An IP combination succeeds only with a non-null address whose isValid()
                        // is true.
                        return null;
                    }
                }
            }
        }

        // Checked in this order, so device-type mismatch wins over connection-type mismatch.
        // Example: connection types {IP}, a matching provider and device type, and a null address
        // leave both flags false and fall through to InvalidInetAddress.
        if (foundInvalidDeviceTypes) {
            return ECLConnectionCriteriaValidationError.InvalidDeviceTypesForProviderTypes;
        }
        if (foundInvalidConnectionTypes) {
            return ECLConnectionCriteriaValidationError.InvalidConnectionTypesForProviderTypes;
        }

        return ECLConnectionCriteriaValidationError.InvalidInetAddress;
    }
}
