package com.fenterio.commerce.datatype;

/**
 * Returned by the validate method of ECLConnectionCriteria when there is no
 * valid correlation in the ECLConnectionCriteria instance
 */
public enum ECLConnectionCriteriaValidationError {

    /**
     * The enabled provider types is empty
     */
    EmptyDeviceProviderTypes,

    /**
     * The enabled connection types is empty
     */
    EmptyConnectionTypes,

    /**
     * The enabled device types is empty
     */
    EmptyDeviceTypes,

    /**
     * The enabled connection types are not supported by any of the enabled provider types
     */
    InvalidConnectionTypesForProviderTypes,

    /**
     * The enabled device types are not supported by any of the enabled provider types
     */
    InvalidDeviceTypesForProviderTypes,

    /**
     * The inetAddress is not valid but there exists a combination of
     * providerType / connectionType that require it
     */
    InvalidInetAddress
}
