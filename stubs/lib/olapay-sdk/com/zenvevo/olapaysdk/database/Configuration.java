// Stand-in for the OlaPay SDK's Configuration table (com.zenvevo.olapaysdk.database.Configuration): the device settings of the profile (row 1): terminal id, processor and transaction key.
package com.zenvevo.olapaysdk.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Configuration")
public class Configuration extends BaseDatabaseModel {
    @DatabaseField
    public String deviceid;
    @DatabaseField
    public String device_type;
    @DatabaseField
    public String merchant_id;
    @DatabaseField
    public String processor;
    @DatabaseField
    public int status;
    @DatabaseField
    public String trans_key;
    @DatabaseField
    public String processorKey1;
    @DatabaseField
    public String processorKey2;
}
