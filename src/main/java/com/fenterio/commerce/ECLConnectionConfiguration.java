package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLConnectionCriteria;
import com.fenterio.commerce.datatype.ECLConnectionCriteriaValidationError;

/**
 * The connection configuration instance holding the connection criteria.
 * The instance is obtained from {@link #getInstance()}.
 */

public class ECLConnectionConfiguration {

    /**
     * This is created eagerly when the class loads. The constructor is package-private, so other
     * instances can exist within this package, but getInstance always returns this one.
     */
    private final static ECLConnectionConfiguration instance = new ECLConnectionConfiguration();

    private ECLConnectionCriteria connectionCriteria;

    ECLConnectionConfiguration() {
        // Starting from the builder's defaults means getConnectionCriteria never returns null, and
        // isSameCriteria never dereferences null on this side.
        connectionCriteria = new ECLConnectionCriteria.Builder().build();
    }

    /**
     * Gets the singleton of the instance configuration
     *
     * @return Single instance object of the ConnectionConfiguration
     */
    public static ECLConnectionConfiguration getInstance() {
        return instance;
    }

    /**
     * Returns the connection criteria.
     * See {@link ECLConnectionCriteria}
     * @return connection criteria used for processing
     */
    public ECLConnectionCriteria getConnectionCriteria() {
            return connectionCriteria;
    }

    /**
     * Sets the properties of the connection criteria that will be used by all processing 
     * after this point.
     * See {@link ECLConnectionCriteria}
     * @param connectionCriteria the criteria to use, or null for the default criteria
     * @throws ECLCommerceException if the criteria fail validation
     */
    public void setConnectionCriteria(ECLConnectionCriteria connectionCriteria) throws ECLCommerceException {
        // Null restores the builder's defaults instead of storing null.
        if (connectionCriteria == null){
            this.connectionCriteria = new ECLConnectionCriteria.Builder().build();
        } else {
    	    ECLConnectionCriteriaValidationError validation = connectionCriteria.validate();
            // A null validation result means the criteria are valid. Throwing before the
            // assignment leaves the previous criteria in effect.
            if (validation != null) {
                throw new ECLCommerceException(toErrorCode(validation));
            }

            this.connectionCriteria = connectionCriteria;
    	}
    }

    /**
     * Returns true if the current connection criteria equals the given one.
     *
     * @param connectionCriteria ECLConnectionCriteria parameter that can be compared with current connection settings
     * @return true if connectionCriteria is the same, otherwise false
     */

    public boolean isSameCriteria(ECLConnectionCriteria connectionCriteria) {
    	return this.connectionCriteria.equals(connectionCriteria);
    }

    private ECLCommerceError.Codes toErrorCode(ECLConnectionCriteriaValidationError error) {
        switch (error) {
            case EmptyDeviceProviderTypes:
                return ECLCommerceError.Codes.ECLConnectionCriteriaEmptyDeviceProviderTypes;
            case EmptyConnectionTypes:
                return ECLCommerceError.Codes.ECLConnectionCriteriaEmptyConnectionTypes;
            case EmptyDeviceTypes:
                return ECLCommerceError.Codes.ECLConnectionCriteriaEmptyDeviceTypes;
            case InvalidConnectionTypesForProviderTypes:
                return ECLCommerceError.Codes.ECLConnectionCriteriaInvalidConnectionTypesForProviderTypes;
            case InvalidDeviceTypesForProviderTypes:
                return ECLCommerceError.Codes.ECLConnectionCriteriaInvalidDeviceTypesForProviderTypes;
            case InvalidInetAddress:
                return ECLCommerceError.Codes.ECLConnectionCriteriaInvalidInetAddress;
            // Any validation error without a dedicated code maps to the generic
            // ECLConnectionCriteriaInvalid. A null error would throw NullPointerException at the
            // switch.
            default:
                return ECLCommerceError.Codes.ECLConnectionCriteriaInvalid;
        }
    }

}
