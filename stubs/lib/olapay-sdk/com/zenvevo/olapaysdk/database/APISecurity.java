// Stand-in for the OlaPay SDK's APISecurity table (com.zenvevo.olapaysdk.database.APISecurity): created with the database; no caller reads or writes it.
package com.zenvevo.olapaysdk.database;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "APISecurity")
public class APISecurity extends BaseDatabaseModel {
}
