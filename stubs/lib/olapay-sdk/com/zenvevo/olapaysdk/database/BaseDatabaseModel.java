// Stand-in for the OlaPay SDK's base of its ORMLite rows (com.zenvevo.olapaysdk.database.BaseDatabaseModel): the generated row id.
package com.zenvevo.olapaysdk.database;

import com.j256.ormlite.field.DatabaseField;

public abstract class BaseDatabaseModel {
    @DatabaseField(generatedId = true, columnName = "id")
    public int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
