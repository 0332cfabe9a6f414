// Stand-in for the OlaPay SDK's NAB authorization request (com.zenvevo.olapaysdk.processor.nab.nabmodel.AuthNABRequest): the sale request of the tree with the authorization transaction type (CCR2) its callers pass.
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import android.content.Context;

public class AuthNABRequest extends SaleNABRequest {

    /** Chip card. */
    public AuthNABRequest(Context context, String tranType, String cardEntMeth, String amount, String batchID,
                          String transNbr, String trackData, String cardID, String e2ee, String emvData,
                          String expDate, String currencyCode, String pinBlock) {
        super(context, tranType, cardEntMeth, amount, batchID, transNbr, trackData, cardID, e2ee, emvData, expDate,
                currencyCode, pinBlock);
    }

    /** Keyed card. */
    public AuthNABRequest(Context context, String tranType, String cardEntMeth, String amount, String batchID,
                          String transNbr, String accountNbr, String expDate, String cvv2, String cardID, String e2ee,
                          String firstname, String lastname, String address, String city, String state,
                          String zipcode) {
        super(context, tranType, cardEntMeth, amount, batchID, transNbr, accountNbr, expDate, cvv2, cardID, e2ee,
                firstname, lastname, address, city, state, zipcode);
    }
}
