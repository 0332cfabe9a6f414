// Stand-in for the OlaPay SDK's Users table (com.zenvevo.olapaysdk.database.Users): the terminal's users; the database starts with the administrator.
package com.zenvevo.olapaysdk.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Users")
public class Users extends BaseDatabaseModel {
    @DatabaseField
    public String username;
    @DatabaseField
    public boolean admin;

    public void setAdminUser() {
        username = "admin";
        admin = true;
    }
}
