// Stand-in for the OlaPay SDK's Currency table (com.zenvevo.olapaysdk.database.Currency): created with the database; no caller reads or writes it.
package com.zenvevo.olapaysdk.database;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Currency")
public class Currency extends BaseDatabaseModel {
}
