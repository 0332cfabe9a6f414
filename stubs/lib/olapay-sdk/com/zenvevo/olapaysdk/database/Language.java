// Stand-in for the OlaPay SDK's Language table (com.zenvevo.olapaysdk.database.Language): created with the database; no caller reads or writes it.
package com.zenvevo.olapaysdk.database;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Language")
public class Language extends BaseDatabaseModel {
}
