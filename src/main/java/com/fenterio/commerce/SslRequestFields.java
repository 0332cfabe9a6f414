package com.fenterio.commerce;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** 
 * Base used when creating the request string. The request fields are collected from the ssl_ fields of the
 * actual ConvergeRequest implementation classes; their names may be overridden through annotations.
 *
 */
abstract class SslRequestFields {

    static final String SSL_PREFIX = "ssl_";

    /**
     * These are parallel lists: fieldNames and fieldValues share indexes, and sensitiveFieldNames
     * is a subset of fieldNames.
     */
    public List<String> sensitiveFieldNames = new ArrayList<String>();
    public List<String> fieldNames = new ArrayList<String>();
    public List<Object> fieldValues = new ArrayList<Object>();
    public long sequenceNumber;

    public SslRequestFields(AbstractConvergeRequest request, long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
        // The walk goes from the concrete class up to Object. The ssl_ prefix test uses the Java
        // field name, before any label override is applied.
        Class superType = request.getClass();
        Field field;
        Field[] declaredFields;
        int length;
        int i;
        do {
            declaredFields = superType.getDeclaredFields();
            for (i = 0, length = declaredFields.length; i < length; ++i) {
                field = declaredFields[i];
                if (field.getName().startsWith(SSL_PREFIX)) {
                    String name = this.getFieldName(field);
                    try {
                        // Fields this class cannot access throw IllegalAccessException and are
                        // skipped silently. Same-named fields in a subclass and a superclass are
                        // both added.
                        this.addField(name, field.get(request));
                    }
                    catch (IllegalAccessException ex2) { /* ignored */}
                }
            }
            superType = superType.getSuperclass();
        }
        while (superType != null);
    }


    /**
     * Add a field to the internal format to be used during serialization.
     *
     * @param name the name of the field
     * @param value the value of the field
     */
    protected void addField(String name, Object value) {

        if (value != null) {

            // Prepending reverses the discovery order, so superclass fields come first. Example:
            // subclass fields a, b and superclass field c are found as a, b, c and stored as c, b,
            // a.
            fieldValues.add(0, value);
            fieldNames.add(0, name);
            // Sensitivity is decided by the runtime value type, not by the field's declared type.
            if (value instanceof ECCSensitiveData) {
                sensitiveFieldNames.add(0, name);
            }
        }
    }

    /**
     * Get the name for a serialized field (the field variable name). This can be
     * overridden via the FieldLabel annotation.
     * @param field the field to get the name for.
     * @return the field name.
     */
    private String getFieldName(Field field) {

        String fieldName = null;
        FieldLabel labelAnnotation = field.getAnnotation(FieldLabel.class);
        if (labelAnnotation != null && labelAnnotation.label() != null) {
            fieldName = labelAnnotation.label();
        }
        else {
            fieldName = field.getName();
        }

        return fieldName;
    }

    /**
     * Serialize the request and fields into a byte array.
     * @return the byte[] serialized request.
     */
    public abstract byte[] serialize();

}
