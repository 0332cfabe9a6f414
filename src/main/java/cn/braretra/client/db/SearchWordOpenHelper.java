/*
 * Creates dinatouch_search.db and fills its search_word table from the string array resource
 * search_word, read as consecutive oldword/newword pairs. Any version change drops the table and
 * reruns onCreate. The rows are then rebuilt from the current resource, and rows added by other
 * means are lost.
 */
package cn.braretra.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.braretra.client.waitab10anvs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchWordOpenHelper extends SQLiteOpenHelper {
	private static final String DBNAME="dinatouch_search.db";
	private static final String TABLENAME="search_word";
	private static final String OLDWORD="oldword";
	private static final String NEWWORD="newword";
	private static final int VERSION=4;

	private List<HashMap<String, String>> list;
	private Context context;
	
	public SearchWordOpenHelper(Context context) {
		super(context, DBNAME, null, VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table "+TABLENAME+"(wid INTEGER PRIMARY KEY,"+OLDWORD+" varchar,"+NEWWORD+" varchar);");
		
		list = new ArrayList<HashMap<String,String>>();
		String[] words = this.context.getResources().getStringArray(R.array.search_word);
		// Steps by two, so words[i] is the oldword and words[i+1] its newword. For example,
		// {"a","b","c","d"} gives two rows. The array must have an even length, because an odd
		// length makes words[i+1] run past the end.
		for (int i=0;i<words.length;i+=2) {
			HashMap<String,String> map = new HashMap<>();
			map.put(OLDWORD, words[i]);
			map.put(NEWWORD, words[i+1]);
			list.add(map);
		}
		
		for (int i=0;i<list.size();i++) {
			ContentValues cv = new ContentValues();
			cv.put(OLDWORD, list.get(i).get(OLDWORD));
			cv.put(NEWWORD, list.get(i).get(NEWWORD));
			db.insert(TABLENAME, null, cv);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLENAME);
		onCreate(db);
	}
}
