// Stand-in for the OlaPay SDK's Transaction table (com.zenvevo.olapaysdk.database.Transaction): one logged card transaction with the host's answer.
package com.zenvevo.olapaysdk.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Transaction")
public class Transaction extends BaseDatabaseModel {
    @DatabaseField
    public String command;
    @DatabaseField
    public String amount;
    @DatabaseField
    public String auth_code;
    @DatabaseField
    public String card_payment_type;
    @DatabaseField
    public String processor;
    @DatabaseField
    public String response;
    @DatabaseField
    public String response_message;
    @DatabaseField
    public String status;
    @DatabaseField
    public String trans_id;
    @DatabaseField
    public String trans_date;
    @DatabaseField
    public String trans_type;
    @DatabaseField
    public String orderID;
    @DatabaseField
    public int qty;
    @DatabaseField
    public String subtotal;
    @DatabaseField
    public String tax;
    @DatabaseField
    public String tip;

    public String getCommand() { return command; }
    public void setCommand(String command) { this.command = command; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public void setAuth_code(String auth_code) { this.auth_code = auth_code; }
    public String getCard_payment_type() { return card_payment_type; }
    public void setCard_payment_type(String card_payment_type) { this.card_payment_type = card_payment_type; }
    public void setProcessor(String processor) { this.processor = processor; }
    public void setResponse(String response) { this.response = response; }
    public void setResponse_message(String response_message) { this.response_message = response_message; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getTrans_id() { return trans_id; }
    public void setTrans_id(String trans_id) { this.trans_id = trans_id; }
    public String getTrans_date() { return trans_date; }
    public void setTrans_date(String trans_date) { this.trans_date = trans_date; }
    public String getTrans_type() { return trans_type; }
    public void setTrans_type(String trans_type) { this.trans_type = trans_type; }
    public void setOrderID(String orderID) { this.orderID = orderID; }
    public void setQty(int qty) { this.qty = qty; }
    public void setSubtotal(String subtotal) { this.subtotal = subtotal; }
    public void setTax(String tax) { this.tax = tax; }
    public String getTip() { return tip; }
    public void setTip(String tip) { this.tip = tip; }
}
