// Stand-in for the OlaPay SDK's transaction status result (com.zenvevo.olapaysdk.model.StatusResponse): a logged transaction as the processor returns it.
package com.zenvevo.olapaysdk.model;

public class StatusResponse {
    public String error;
    public String errorMsg;
    public Response response;

    public StatusResponse(String error, String errorMsg) {
        this.error = error;
        this.errorMsg = errorMsg;
    }

    public StatusResponse(String command, String amount, String auth_code, String card_payment_type, String processor,
                          String response, String response_message, String status, String trans_id, String trans_date,
                          String trans_type, String qty, String subtotal, String tax, String tip) {
        this("0", "");
        this.response = new Response();
        this.response.command = command;
        this.response.amount = amount;
        this.response.auth_code = auth_code;
        this.response.card_payment_type = card_payment_type;
        this.response.processor = processor;
        this.response.response = response;
        this.response.response_message = response_message;
        this.response.status = status;
        this.response.trans_id = trans_id;
        this.response.trans_date = trans_date;
        this.response.trans_type = trans_type;
        this.response.qty = qty;
        this.response.subtotal = subtotal;
        this.response.tax = tax;
        this.response.tip = tip;
    }

    public class Response {
        public String command, amount, auth_code, card_payment_type, processor, response, response_message, status,
                trans_id, trans_date, trans_type, qty, subtotal, tax, tip;
    }
}
