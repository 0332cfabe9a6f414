/*
 * Looks up a word in the local SQLite table search_word by scanning every row and comparing column
 * 1 with the given key. It returns column 2 of the first match, or null when no row matches.
 */
package cn.braretra.client.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.braretra.client.db.SearchWordOpenHelper;

/**
 * @ClassName : SearchWordDao
 */

public class SearchWordDao {

    private static final String TABLENAME = "search_word";
    private static SearchWordOpenHelper dbOpenHelper=null;

    public static String findWord(Context context, String str){

        // A new helper is created on each call and kept in the static field; it is closed on both
        // return paths.
        dbOpenHelper = new SearchWordOpenHelper(context);
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cs = db.query(TABLENAME,null,null,null,null,null,null);
        while (cs.moveToNext()){
            // Columns are read by index, so this relies on the table's column order: index 1 is
            // the key, index 2 the returned word.
            String key = cs.getString(1);
            if (key.equals(str)){
                String word = cs.getString(2);
                cs.close();
                dbOpenHelper.close();
                return word;
            }
        }
        cs.close();
        dbOpenHelper.close();
        return null;
    }
}
