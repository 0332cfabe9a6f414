/*
 * Holds one connection attribute, its SDK enum id stored as the native integer with its text, for
 * the list passed to RbaOperation.connectViaIp.
 */
package com.fenterio.commerce.rbaconnector;

import com.alnolix.rba_sdk.ATTRIBUTE_ID;
import com.alnolix.rba_sdk.RbaIdUtil;

public class RBASdkAttribute
{
    public final int id;
    public final String contents;

    public RBASdkAttribute(ATTRIBUTE_ID id,String contents)
    {
        // The enum becomes an integer here so native code reads a plain int.
        this.id = RbaIdUtil.AttributeId.toInteger(id);
        this.contents = contents;
    }
}
