package com.fenterio.commerce.rbaconnector;

/**
 * Exposes the types of parameters operations applicable during message processing.
 */
public class ParamOperationType
{
    /**
     * This operation corresponds to provide a new value to the parameter.
     */
    public static final int SET = 0;
    /**
     * This operation corresponds to reset the currently set parameter data.
     */
    public static final int RESET = 1;
    /**
     * This operation corresponds to add a new value to the parameter.
     */
    public static final int ADD = 2;
}
