// Stand-in for the OlaPay SDK's TSYS debit return answer (com.zenvevo.olapaysdk.processor.tsys.tsysmodel.DebitReturnTSYSResponse): {"DebitReturnResponse":{…}} as the host sends it.
package com.zenvevo.olapaysdk.processor.tsys.tsysmodel;

public class DebitReturnTSYSResponse {
    public DebitReturnResponse DebitReturnResponse;

    public class DebitReturnResponse {
        public String status;
        public String responseCode;
        public String responseMessage;
        public String authCode;
        public String hostResponseCode;
        public String transactionID;
        public String returnedAmount;
        public String cardType;
        public String maskedCardNumber;
    }

    public String getauthCode() {
        return DebitReturnResponse.authCode;
    }

    public String getcardType() {
        return DebitReturnResponse.cardType;
    }

    public String getresponseMessage() {
        return DebitReturnResponse.responseMessage;
    }

    public String getstatus() {
        return DebitReturnResponse.status;
    }

    public String gettransactionID() {
        return DebitReturnResponse.transactionID;
    }
}
