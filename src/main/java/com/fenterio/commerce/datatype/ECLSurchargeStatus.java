/*
 * Plain enum of three surcharge states with no fields or methods.
 */
package com.fenterio.commerce.datatype;

public enum ECLSurchargeStatus {

    APPLIED,

    NOT_APPLIED,

    DECLINED

}
