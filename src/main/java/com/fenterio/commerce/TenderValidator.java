package com.fenterio.commerce;

/**
 * Checks a tender and returns what failed as validation errors.
 */
interface TenderValidator {

    /**
     * Validates a tender
     *
     * @param tender
     *     the tender
     */
    ECLValidationErrors validate(Tender tender);
}
