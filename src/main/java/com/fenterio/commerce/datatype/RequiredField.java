package com.fenterio.commerce.datatype;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker annotation used on the datatype bean properties to signal that
 * they are required fields.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
@interface RequiredField {

    /**
     * @return the error message to be used when the property
     *          is missing/null.
     */
    String errorMessageWhenMissing();
}
