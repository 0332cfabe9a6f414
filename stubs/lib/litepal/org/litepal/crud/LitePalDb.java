// Stand-in for LitePal 1.x: the database described by assets/litepal.xml (dbname, version, mapped model classes); a table per model class, a text column per String field.
package org.litepal.crud;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

final class LitePalDb extends SQLiteOpenHelper {
    private static LitePalDb instance;
    private final List<String> mappings;

    private LitePalDb(Context context, String name, int version, List<String> mappings) {
        super(context, name, null, version);
        this.mappings = mappings;
    }

    static synchronized SQLiteDatabase get() {
        if (instance == null) {
            Context context = LitePalApplication.getContext();
            String name = null;
            int version = 1;
            List<String> mappings = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(in, "UTF-8");
                for (int ev = p.next(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                    if (ev != XmlPullParser.START_TAG) continue;
                    String v = p.getAttributeValue(null, "value");
                    String c = p.getAttributeValue(null, "class");
                    if ("dbname".equals(p.getName())) name = v;
                    else if ("version".equals(p.getName())) version = Integer.parseInt(v.trim());
                    else if ("mapping".equals(p.getName())) mappings.add(c);
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            if (name == null) throw new IllegalStateException("litepal.xml names no dbname");
            instance = new LitePalDb(context, name.endsWith(".db") ? name : name + ".db", version, mappings);
        }
        return instance.getWritableDatabase();
    }

    static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The model's stored fields: every non-static, non-transient String field declared below DataSupport. */
    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Only String fields become columns here, each of type text; LitePal itself also
                // maps primitive, wrapper and Date fields to columns of matching types.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.getType() != String.class) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String className : mappings) {
            Class<?> c;
            try {
                c = Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps unknown class " + className, e);
            }
            StringBuilder sql = new StringBuilder("create table " + table(c) + " (id integer primary key autoincrement");
            for (Field f : columns(c)) sql.append(", ").append(f.getName()).append(" text");
            db.execSQL(sql.append(')').toString());
        }
    }

    /** A new version in litepal.xml rebuilds the tables (their rows are a copy the app downloads again). */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // LitePal upgrades the mapped tables in place and keeps their rows; this stub instead
        // drops each mapped table and recreates it empty through onCreate.
        for (String className : mappings) {
            db.execSQL("drop table if exists " + className.substring(className.lastIndexOf('.') + 1));
        }
        onCreate(db);
    }
}
