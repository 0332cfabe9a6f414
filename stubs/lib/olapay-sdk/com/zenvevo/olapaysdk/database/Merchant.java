// Stand-in for the OlaPay SDK's Merchant table (com.zenvevo.olapaysdk.database.Merchant): the merchant printed on receipts (row 1), saved from the device profile.
package com.zenvevo.olapaysdk.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Merchant")
public class Merchant extends BaseDatabaseModel {
    @DatabaseField
    public String name;
    @DatabaseField
    public String address;
    @DatabaseField
    public String city;
    @DatabaseField
    public String state;
    @DatabaseField
    public String zipcode;
    @DatabaseField
    public String phone;
}
