// Stand-in for LitePal 1.x (org.litepal.crud.DataSupport): base of the model classes, which are saved to and read from their table.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.Arrays;

public class DataSupport {
    /** The row id once saved or read, 0 before. */
    long baseObjId;

    /** Inserts this object as a new row, or updates its row when it was saved or read before. */
    public synchronized boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : LitePalDb.columns(getClass())) {
                Object v = f.get(this);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else values.put(f.getName(), v.toString());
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

    /**
     * Deletes the rows of modelClass matching conditions: conditions[0] is the where clause with ? marks,
     * the rest its values; no conditions deletes every row. Returns the number deleted.
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return LitePalDb.get().delete(LitePalDb.table(modelClass), where, args);
    }

    /** Starts a query: conditions[0] is the where clause with ? marks, the rest its values. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }
}
