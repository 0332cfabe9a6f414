// Stand-in for the OlaPay SDK's Logs table (com.zenvevo.olapaysdk.database.Logs): created with the database; no caller reads or writes it.
package com.zenvevo.olapaysdk.database;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Logs")
public class Logs extends BaseDatabaseModel {
}
