/*
 * Keeps one shared SQLite helper for a single message table and hands out its writable database
 * under a reference count. getInstance builds the helper on first use through double-checked
 * locking on the class object, binding it to the application context rather than the caller's.
 * Each getDB call must be paired with a closeDB call: the first getDB opens the connection, later
 * ones reuse it, and the connection closes only when the count falls back to zero.
 */
package cn.braretra.client.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import java.util.concurrent.atomic.AtomicInteger

class MessageDBHelper private constructor(
    context: Context, name: String = dbName, version: Int=1
) : SQLiteOpenHelper(context,name,null,version) {

    companion object {
        private var instance:MessageDBHelper? = null
        fun getInstance(context: Context):MessageDBHelper{
            if(null == instance){
                synchronized(MessageDBHelper::class.java){
                    if(null == instance){
                        instance = MessageDBHelper(context.applicationContext)
                    }
                }
            }
            return instance!!
        }

        const val dbName = "dinatouch_message.db"
    }

    private var db: SQLiteDatabase? = null
    private val concurrentNumber = AtomicInteger()

    // Reference-counted access: the first caller opens the database, the last closeDB() closes it
    @Synchronized
    fun getDB():SQLiteDatabase{
        // Example: the count goes from 0 to 1 on the first call, so writableDatabase is fetched. A
        // second concurrent caller moves it from 1 to 2 and gets the same db object.
        if (concurrentNumber.incrementAndGet() == 1) {
            db = writableDatabase
        }
        return db!!
    }

    @Synchronized
    fun closeDB() {
        // When the last holder releases, the count returns to 0 and the connection closes. The
        // next getDB then sees 1 again and reopens it.
        if (concurrentNumber.decrementAndGet() == 0) {
            db?.close()
        }
    }

    override fun onCreate(sQLiteDatabase: SQLiteDatabase) {
        // Only autoid is typed integer and used as the primary key. createtime is declared date,
        // and every other column is text.
        sQLiteDatabase.execSQL("create table message(" +
                "autoid integer primary key not null, " +
                "createtime date, " +
                "checkno text, " +
                "tableID text, " +
                "messageEN text, " +
                "messageCH text, " +
                "waiterID text, " +
                "deviceID text, " +
                "serviceGroup text, " +
                "currentStatus text, " +
                "location text" +
        ")")
    }

    /**
     * The private constructor is only called with the default version 1, so no upgrade path is
     * reached here.
     */
    override fun onUpgrade(sQLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

}
