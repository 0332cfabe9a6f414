package com.fenterio.commerce.rbaconnector;

import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RbaIdUtil;

public class ParamData
{
    /**
     * Fields are assigned as given, with no validation. opType is expected to be one of the
     * ParamOperationType constants.
     */
    public ParamData(int param,String name,String data,int opType)
    {
        this.parameterId = param;
        this.name = name;
        this.data = data;
        this.operationType = opType;
    }

    /**
     * Stores the integer form of the SDK enum and uses the enum constant's name as the parameter
     * name.
     */
    public ParamData(PARAMETER_ID param,String data,int operationType)
    {
        this(RbaIdUtil.ParameterId.toInteger(param),param.name(),data,operationType);
    }

    /// the parameter name as defined
    public String name;
    /// the parameter id
    private int parameterId;
    /// the parameter operation type
    private int operationType;
    /// the value to process
    public String data;
}
