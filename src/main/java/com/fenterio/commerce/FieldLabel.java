/*
 * Annotation that holds a label for a class or field. Runtime retention lets the label be read
 * through reflection.
 */
package com.fenterio.commerce;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
@interface FieldLabel {
    /** The label for this field */
    String label();
}
