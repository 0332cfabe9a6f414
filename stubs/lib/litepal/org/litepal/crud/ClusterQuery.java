// Stand-in for LitePal 1.x (org.litepal.crud.ClusterQuery): a query built with DataSupport.where, run by find.
package org.litepal.crud;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only find exists here; LitePal's ClusterQuery also chains select, order, limit and offset.
 */
public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The rows of modelClass's table matching the where clause, as new model objects. */
    public <T> List<T> find(Class<T> modelClass) {
        StringBuilder sql = new StringBuilder("select * from " + LitePalDb.table(modelClass));
        String[] args = null;
        if (conditions.length > 0 && conditions[0] != null && !conditions[0].trim().isEmpty()) {
            sql.append(" where ").append(conditions[0]);
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        List<T> result = new ArrayList<>();
        List<Field> fields = LitePalDb.columns(modelClass);
        try (Cursor c = LitePalDb.get().rawQuery(sql.toString(), args)) {
            while (c.moveToNext()) {
                T obj = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    // Columns are read only as strings here; LitePal converts each to its field's
                    // type.
                    if (i >= 0) f.set(obj, c.getString(i));
                }
                int idCol = c.getColumnIndex("id");
                if (obj instanceof DataSupport && idCol >= 0) ((DataSupport) obj).baseObjId = c.getLong(idCol);
                result.add(obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + modelClass.getName(), e);
        }
        return result;
    }
}
