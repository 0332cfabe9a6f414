// Stand-in for LitePal 1.x (org.litepal.crud.DataSupport): base of the model classes, which are saved to and read from their table.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public class DataSupport {
    /** The row id once saved or read, 0 before. */
    long baseObjId;

    /** Inserts this object as a new row, or updates its row when it was saved or read before. */
    public synchronized boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : LitePalDb.columns(getClass())) {
                values.put(f.getName(), (String) f.get(this));
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        SQLiteDatabase db = LitePalDb.get();
        String table = LitePalDb.table(getClass());
        if (baseObjId > 0) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) == 1;
        }
        long id = db.insert(table, null, values);
        if (id == -1) return false;
        baseObjId = id;
        return true;
    }

    /** Deletes every row of modelClass's table. Returns the number deleted. */
    public static synchronized int deleteAll(Class<?> modelClass) {
        return LitePalDb.get().delete(LitePalDb.table(modelClass), "1", null);
    }

    /** Starts a query: conditions[0] is the where clause with ? marks, the rest its values. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }
}
