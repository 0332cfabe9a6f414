// Stand-in for the OlaPay SDK's Printer table (com.zenvevo.olapaysdk.database.Printer): the receipt printers; a network printer is named by its IP address.
package com.zenvevo.olapaysdk.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Printer")
public class Printer extends BaseDatabaseModel {
    @DatabaseField(columnName = "printer_name")
    public String printerName;
}
