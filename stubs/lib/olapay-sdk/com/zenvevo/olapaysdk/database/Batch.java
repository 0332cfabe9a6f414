// Stand-in for the OlaPay SDK's Batch table (com.zenvevo.olapaysdk.database.Batch): one settlement batch: its date, open (status 1) or closed, and its running count and amount.
package com.zenvevo.olapaysdk.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Batch")
public class Batch extends BaseDatabaseModel {
    @DatabaseField
    public String batch_date;
    @DatabaseField
    public int status;
    @DatabaseField
    public int trans_count;
    @DatabaseField
    public String amount;
    @DatabaseField
    public String merchant_id;

    public int getTrans_count() {
        return trans_count;
    }

    public void setTrans_count(int trans_count) {
        this.trans_count = trans_count;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBatch_date() {
        return batch_date;
    }

    public void setBatch_date(String batch_date) {
        this.batch_date = batch_date;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
