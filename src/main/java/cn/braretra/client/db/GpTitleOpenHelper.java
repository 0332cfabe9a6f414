/*
 * Stores title records, each a menu guid, a page number and a message, in one SQLite table of
 * their own database, and reads them back. Each method gets the database from the helper and
 * closes it before returning, so no connection is held between calls. Insert and message update
 * print and swallow any exception, while the full read lets exceptions reach the caller.
 */
package cn.braretra.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.braretra.client.model.GpTitle;

import java.util.ArrayList;
import java.util.List;

public class GpTitleOpenHelper extends SQLiteOpenHelper{

	//GaoPAi
	private static final String GPTITLE_TABLE_CRREATE = "create table gptitle("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"//自增主键,
			+ "menuguid TEXT,"
			+ "page TEXT,"
			+ "msg TEXT"+");";

    private static final String DB_NAME="gptitle.db";  
    public static final int DB_VERSION=1; 
	public GpTitleOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		 db.execSQL(GPTITLE_TABLE_CRREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	 /**
     * 查询所有
     *
     * @return List<GpTitle>
     */
    public List<GpTitle> getAllGpTitle() {
    	String sQl="select * from gptitle ;";
    	
    	 List<GpTitle> gpTList=new ArrayList<GpTitle>();
    	
    	SQLiteDatabase database=this.getReadableDatabase();
    	Cursor cursor=database.rawQuery(sQl, null);
    	
    	while(cursor.moveToNext()){
    		GpTitle gpTitle=new GpTitle();
    		gpTitle.setId(cursor.getInt(cursor.getColumnIndex("id")));
    		gpTitle.setMenuguid(cursor.getString(cursor.getColumnIndex("menuguid")));
    		// page is declared TEXT but read with getInt: numeric text converts, and non-numeric
    		// text reads as 0.
    		gpTitle.setPage(cursor.getInt(cursor.getColumnIndex("page")));
    		gpTitle.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
    		
    		
    		gpTList.add(gpTitle);
    	}
    	database.close();
        cursor.close();
        return gpTList;
    }
    
    /**
     * add
     */
    public void insertData(GpTitle gpTitle) {
    	SQLiteDatabase database=this.getReadableDatabase();
    	try {
    	 ContentValues values = new ContentValues();  
         values.put("menuguid", gpTitle.getMenuguid());  
         values.put("page",gpTitle.getPage());  
         values.put("msg", gpTitle.getMsg());  
         
         // id is omitted so SQLite assigns it; the returned row id, or -1 on failure, is ignored.
         database.insert("gptitle", null, values);
         
         database.close();
    	} catch (Exception e) {
    		e.printStackTrace();
		}
    }
    public void UpdateById(String id,String msg) {
    	try {
			SQLiteDatabase database=this.getReadableDatabase();  
        ContentValues cv = new ContentValues();  
        
        cv.put("msg", msg);  
        // An id with no matching row updates nothing and raises no error.
        database.update("gptitle", cv, "id=?", new String[]{id});
        database.close();
		
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
