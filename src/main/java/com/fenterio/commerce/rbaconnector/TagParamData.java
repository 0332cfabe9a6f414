package com.fenterio.commerce.rbaconnector;

import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.RbaIdUtil;

public class TagParamData
{
    /**
     * The data array is stored by reference, so later changes made by the caller to that array are
     * visible here.
     */
    public TagParamData(int messageId,String name,int tagId,byte[] data,int opType)
    {
        this.messageId = messageId;
        this.name = name;
        this.tag = tagId;
        this.data = data;
        this.operationType = opType;
    }

    /**
     * Converts the message enum to its integer id and records the enum constant's name as the
     * name.
     */
    public TagParamData(MESSAGE_ID messageId,int tagId,byte[] data,int opType)
    {
        this(RbaIdUtil.MessageId.toInteger(messageId),messageId.name(),tagId,data,opType);
    }

    /// the name of the message for this tag parameter
    private String name;
    /// the message id for this tag parameter
    private int messageId;
    /// the TLV tag for this tag parameter
    private int tag;
    /// the TLV data information
    private byte[] data;
    /// the operation type
    private int operationType;
}
