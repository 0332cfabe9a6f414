/*
 * Writes call-service Message objects into the message table through a shared MessageDBHelper and
 * can also empty that table. getInstance builds one instance on the first call and keeps only the
 * application context. Each operation takes the database from the helper and closes it in a
 * finally block, so the close happens even when the write throws.
 */
package cn.braretra.client.dao

import android.content.ContentValues
import android.content.Context
import cn.braretra.client.db.MessageDBHelper
import cn.braretra.client.model.Message

/**
 * Local store of call-service messages: the message table of dinatouch_message.db
 * (MessageDBHelper). One instance for the whole app.
 */
class MessageDBDao private constructor(context: Context) {

    private val helper: MessageDBHelper = MessageDBHelper.getInstance(context)

    companion object {
        private var instance: MessageDBDao? = null

        @JvmStatic
        fun getInstance(context: Context): MessageDBDao? {
            // Double-checked creation: the outer test skips the lock once the instance exists, and
            // the inner test stops two threads that both saw null from each building an instance.
            if (instance == null) {
                synchronized(MessageDBDao::class.java) {
                    if (instance == null) {
                        // The application context is kept instead of the caller's, so this
                        // long-lived instance holds no Activity.
                        instance = MessageDBDao(context.applicationContext)
                    }
                }
            }
            return instance
        }
    }

    /** Stores one message (replacing a stored one with the same autoid). */
    fun insert(msg: Message) {
        val db = helper.getDB()
        try {
            val values = ContentValues()
            values.put("autoid", msg.autoid)
            values.put("createtime", msg.createTime)
            values.put("checkno", msg.checkNo)
            values.put("tableID", msg.tableNo)
            values.put("messageEN", msg.msgEn)
            values.put("messageCH", msg.msgCh)
            values.put("waiterID", msg.waiterId)
            values.put("deviceID", msg.deviceId)
            values.put("serviceGroup", msg.serviceGroup)
            values.put("currentStatus", msg.currentStatus)
            values.put("location", msg.location)
            // With CONFLICT_REPLACE, a stored row that clashes on a unique or primary key is
            // removed and this row is written in its place.
            db.insertWithOnConflict("message", null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE)
        } finally {
            helper.closeDB()
        }
    }

    /** Deletes every stored message. */
    fun delete() {
        val db = helper.getDB()
        try {
            db.delete("message", null, null)
        } finally {
            helper.closeDB()
        }
    }
}
