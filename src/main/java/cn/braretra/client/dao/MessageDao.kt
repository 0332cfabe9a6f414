/*
 * Records table events in the table_operation_message table through the TCP SQL client from
 * DbService. For groups "1" (payment) and "2" (staff call), it also pushes a short text through
 * HttpUtils.postOperationMessage. Reads go through the same client: the reply is loaded into a
 * StringDataSet and its columns are copied into Message objects. The bell methods work as a cycle
 * on the l999 column: checkMessage picks the next waiting row, updateMessage stores the new state,
 * and end_play and updateMessageBystate close rows out. findCookieMsg is separate: it fetches one
 * random saying and falls back to a fixed one on any failure. The only shared state is
 * lastErrPayMsg, which only the first addMessage overload uses.
 */
package cn.braretra.client.dao

import cn.braretra.client.model.Cookie
import cn.braretra.client.model.Message
import cn.braretra.client.model.PaymentMsg
import cn.braretra.client.service.DbService
import cn.braretra.client.service.DiSettings
import cn.braretra.data.StringDataSet
import cn.braretra.tcp.TcpException
import cn.braretra.util.ChineseHelper
import cn.braretra.util.DateUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.StringUtils.ifNull
import cn.braretra.util.StringUtils.quote
import cn.braretra.util.StringUtils.quote2
import cn.braretra.util.StringUtils.txtToInt

import com.google.gson.Gson
import com.orhanobut.logger.Logger

import java.text.ParseException

object MessageDao {

    // 上一条未成功的支付消息，相同内容不再重复推送
    private var lastErrPayMsg: String = ""

    /**
     * 事件消息，会反应在平板的后台里，根据分组类型显示不同的信息
     * @param tableNo 桌号，如果桌号为XX且设置了客人桌号，则记录为“客人桌号 (XX)”
     * @param group 消息的大类，如果是1，代表支付消息，2，代表员工呼叫消息
     * @param status 消息状态，默认为0
     */
    @JvmStatic
    fun addMessage(
        tableNo: String,
        waiterId: String,
        orderId: String,
        messageCh: String,
        messageEn: String,
        group: String, status: String = "0"
    ) {
        // "XX" is matched ignoring case, so "xx" is stored the same way. createtime comes from the
        // database's now(), so the day windows in findMessageList and checkMessage follow the
        // server clock.
        val sql =
            "insert into table_operation_message set tableID=" + quote(if (tableNo.equals("XX", true)) if (DiSettings.set_guest_tabno.isNotEmpty()) "${DiSettings.set_guest_tabno} (XX)" else "XX" else tableNo) + ", waiterID=" + quote(
                waiterId
            ) +
            ", checkno=" + quote(orderId) + ", messageCH=" + quote2(messageCh) + ", messageEN=" + quote2(
                messageEn
            ) +
            ", deviceID=" + quote(DiSettings.My_DeviceID) + ", serviceGroup=" + quote(group) + ", currentStatus = ${quote(
                status
            )}" + ", createtime=now()"
        try {
            // The insert result is ignored and a TcpException is only printed, so the push below
            // still runs when the row was not stored.
            DbService.getTcpClient().requestGetSQL(sql, "")
        } catch (e: TcpException) {
            e.printStackTrace()
        }
        if (group == "1") {
            // For payments, messageEn must hold PaymentMsg JSON. A Gson parse error is not caught
            // here; it reaches the caller after the insert has already been attempted.
            val msg = Gson().fromJson(messageEn, PaymentMsg::class.java)
            // Status 1 gives "Rec", 2 gives "Cancel", anything else "Error". Example: table "5",
            // status 2, payment 12.5, tip 1.5 gives "Table: 5\\nCancel $12.5/1.5". The \\n is a
            // literal backslash followed by n, not a newline.
            val lastMsg =
                "Table: $tableNo\\n" + (if (msg.status == 1) "Rec" else if (msg.status == 2) "Cancel" else "Error") + " $" + "${msg.payment}/${
                    ifNull(
                        msg.tip,
                        "0.0"
                    )
                }"
            // A received payment is always pushed, because only non-received texts are ever
            // stored. A cancel or error whose text matches the last stored one is skipped, so a
            // repeat for the same table and amounts is pushed once.
            if (lastErrPayMsg != lastMsg){
                HttpUtils.postOperationMessage(lastMsg)
            }
            // A received payment leaves the stored text in place, so the same error arriving again
            // later is still suppressed.
            if (msg.status != 1)
                lastErrPayMsg = lastMsg
        } else if (group == "2") {
            // Splits on comma-space, drops blank pieces and any piece containing "number", then
            // joins the trimmed pieces with ", ". Example: "Water, , table number 3, Napkin"
            // becomes "Water, Napkin".
            val list = messageEn.split(", ").filter { it.trim().isNotEmpty() && !it.contains("number") }
            var lastMsg = ""
            list.indices.forEach {
                lastMsg += list[it].trim() + if (it != list.size - 1) ", " else ""
            }
            HttpUtils.postOperationMessage("Table:" + tableNo + "\\n" + lastMsg)
        }
    }

    /**
     * 事件消息，会反应在平板的后台里，根据分组类型显示不同的信息
     * @param tableNo 桌号，如果桌号为XX且设置了客人桌号，则记录为“客人桌号 (XX)”
     * @param group 消息的大类，如果是1，代表支付消息，2，代表员工呼叫消息
     */
    @JvmStatic
    fun addMessage(
        tableNo: String,
        waiterId: String,
        orderId: String,
        messageCh: String,
        messageEn: String,
        group: String, status: String = "0", audio: String
    ) {
        // Same insert as the first overload plus an audio column. A six-argument call resolves to
        // the first overload; this one is reached only when audio is passed, by name if status
        // keeps its default.
        val sql =
            "insert into table_operation_message set tableID=" + quote(if (tableNo.equals("XX", true)) if (DiSettings.set_guest_tabno.isNotEmpty()) "${DiSettings.set_guest_tabno} (XX)" else "XX" else tableNo) + ", waiterID=" + quote(
                waiterId
            ) +
            ", checkno=" + quote(orderId) + ", messageCH=" + quote2(messageCh) + ", messageEN=" + quote2(
                messageEn
            ) +
            ", deviceID=" + quote(DiSettings.My_DeviceID) + ", serviceGroup=" + quote(group) + ", currentStatus = ${quote(
                status
            )}" + ", createtime=now() " + ",audio=" + quote(audio)
        try {
            DbService.getTcpClient().requestGetSQL(sql, "")
        } catch (e: TcpException) {
            e.printStackTrace()
        }
        // Unlike the first overload, lastErrPayMsg is neither read nor written here, so every
        // payment text is pushed, repeats included.
        if (group == "1") {
            val msg = Gson().fromJson(messageEn, PaymentMsg::class.java)
            val lastMsg =
                "Table: $tableNo\\n" + (if (msg.status == 1) "Rec" else if (msg.status == 2) "Cancel" else "Error") + " $" + "${msg.payment}/${
                    ifNull(
                        msg.tip,
                        "0.0"
                    )
                }"
            HttpUtils.postOperationMessage(lastMsg)
        } else if (group == "2") {
            val list = messageEn.split(", ").filter { it.trim().isNotEmpty() && !it.contains("number") }
            var lastMsg = ""
            list.indices.forEach {
                lastMsg += list[it].trim() + if (it != list.size - 1) ", " else ""
            }
            // Group 2 always pushes the fixed call-service text with the table number, whatever
            // messageEn holds.
            HttpUtils.postOperationMessage("Table: " + tableNo + "\\nCall service")
        }
    }

    /**
     * 恢复分组1、2、22中已处理消息的状态
     * @param autoId 消息的ID，如果为空则恢复这些分组中所有消息的状态
     */
    @JvmStatic
    fun restoreStatus(autoId: Int?) {
        // Only rows whose currentStatus is currently '1' change; rows in any other state are left
        // as they are.
        val sql = if (autoId == null) {
            "update table_operation_message set currentStatus=${quote("0")} WHERE (servicegroup=${quote("2")} or servicegroup=${quote("1")} or servicegroup=${
                quote(
                    "22"
                )
            }) and currentStatus = '1'"
        } else {
            "update table_operation_message set currentStatus=${quote("0")} WHERE (servicegroup=${quote("2")} or servicegroup=${quote("1")} or servicegroup=${
                quote(
                    "22"
                )
            }) and autoid = ${quote(autoId.toString())} and currentStatus = '1'"
        }
        // A TcpException is printed and the method returns normally; other exceptions reach the
        // caller.
        try {
            DbService.getTcpClient().requestSetSQL(sql, "")
        } catch (e: TcpException) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the most specific query whose parameters are all non-empty. Status counts only
     * together with group and table, and a group without a table is ignored. An empty reply throws
     * TcpException("no data"), including when the request itself failed and was only printed.
     */
    @Throws(TcpException::class, ParseException::class)
    fun findMessageList(group: String = "", tableNo: String = "", status: String = ""): ArrayList<Message> {
        var queryResult = ""
        val messageList = ArrayList<Message>()
        // The reference day is the "jobfrom" setting placed into the SQL as raw text, or NOW()
        // when it is empty. A DATEDIFF of 0 keeps rows from that day, and 1 keeps rows from the
        // day after.
        val selectAllSQL =
            "select * from table_operation_message where DATEDIFF(createtime,${if (StringUtils.isEmpty(DiSettings.getString("jobfrom"))) "NOW()" else DiSettings.getString("jobfrom")})=1 or DATEDIFF(createtime,${if (StringUtils.isEmpty(DiSettings.getString("jobfrom"))) "NOW()" else DiSettings.getString("jobfrom")})=0;"
        val selectGroupTableNoSQL = if (group.isNotEmpty() && tableNo.isNotEmpty()) {
            "select * from table_operation_message where (DATEDIFF(createtime,${if (StringUtils.isEmpty(DiSettings.getString("jobfrom"))) "NOW()" else DiSettings.getString("jobfrom")})=1 " +
                "or DATEDIFF(createtime,${if (StringUtils.isEmpty(DiSettings.getString("jobfrom"))) "NOW()" else DiSettings.getString("jobfrom")})=0) and " +
                "serviceGroup =${quote(group)}" +
                "and tableID =${quote(tableNo)};"
        } else {
            selectAllSQL
        }
        val selectGroupTableNoStateSQL = if (group.isNotEmpty() && status.isNotEmpty() && tableNo.isNotEmpty()) {
            "select * from table_operation_message where (DATEDIFF(createtime,${if (StringUtils.isEmpty(DiSettings.getString("jobfrom"))) "NOW()" else DiSettings.getString("jobfrom")})=1 " +
                "or DATEDIFF(createtime,${if (StringUtils.isEmpty(DiSettings.getString("jobfrom"))) "NOW()" else DiSettings.getString("jobfrom")})=0) and " +
                "serviceGroup =${quote(group)}" +
                "and tableID =${quote(tableNo)}" +
                "and currentStatus =${quote(status)}" +
                ";"
        } else {
            selectGroupTableNoSQL
        }
        try {
            queryResult = DbService.getTcpClient().requestGetSQL(selectGroupTableNoStateSQL, "")
        } catch (e: TcpException) {
            e.printStackTrace()
        }
        if (StringUtils.isEmpty(queryResult))
            throw TcpException("no data")
        val datSet = StringDataSet(queryResult)
        // Records are addressed by setting recordNo from 1 to recordCount before each fieldValues
        // read. With zero records the loop is skipped and the list is returned empty.
        for (i in 1..datSet.recordCount()) {
            datSet.recordNo = i
            val message = Message()
            message.autoid = txtToInt(datSet.fieldValues("autoid"))
            message.checkNo = datSet.fieldValues("checkno")
            message.tableNo = datSet.fieldValues("tableID")
            message.waiterId = datSet.fieldValues("waiterID")
            message.deviceId = datSet.fieldValues("deviceID")
            message.msgCh = datSet.fieldValues("messageCH")
            message.msgEn = datSet.fieldValues("messageEN")
            message.serviceGroup = datSet.fieldValues("serviceGroup")
            message.currentStatus = datSet.fieldValues("currentStatus")
            message.location = datSet.fieldValues("location")
            // createtime is kept both as milliseconds from DateUtils and as the raw string.
            message.time = DateUtils.getTimeMillis(datSet.fieldValues("createtime"))
            message.createTime = datSet.fieldValues("createtime")
            messageList.add(message)
        }
        return messageList
    }

    @JvmStatic
    fun findCookieMsg(): Cookie {
        // The query string is built by HttpUtils and posted to the service; RAND() with LIMIT 1
        // asks for one random saying.
        val result = HttpUtils.queryBySqlString("select * from table_cookiemsg ORDER BY RAND() LIMIT 1;")
        val resultObj = HttpUtils.submitPostData("http://service.example:8899/HelloServer/TestFun", result)
        Logger.d(resultObj)
        val cookie = Cookie()
        // Both an empty reply and one without "[" return the fixed saying; the catch below sets
        // the same three values.
        if (StringUtils.isEmpty(resultObj)) {
            cookie.apply {
                chn = "等待的人会得到好事，而努力争取的人将得到更好的事物。 "
                eng = "Good things come to those who wait, but better things come to those who work for it."
                pinyin =
                    "Děngdài de rén huì dédào hǎo shì, ér nǔlì zhēngqǔ de rén jiāng dédào gèng hǎo de shìwù."
            }
            return cookie
        }
        if (!resultObj.contains("[")) {
            cookie.apply {
                chn = "等待的人会得到好事，而努力争取的人将得到更好的事物。 "
                eng = "Good things come to those who wait, but better things come to those who work for it."
                pinyin =
                    "Děngdài de rén huì dédào hǎo shì, ér nǔlì zhēngqǔ de rén jiāng dédào gèng hǎo de shìwù."
            }
            return cookie
        }
        try {
            val gson = Gson()
            // The text between the first "[" and the first "]" is parsed as one Cookie object. If
            // "]" is missing or comes before "[", substring throws and the catch returns the fixed
            // saying.
            val prettyResult = resultObj.substring(resultObj.indexOf("[") + 1, resultObj.indexOf("]"))
            val responseObj: Cookie = gson.fromJson(prettyResult, Cookie::class.java)
            // Only chn goes through ChineseHelper.convertToSimplifiedChinese; eng and pinyin are
            // copied unchanged.
            cookie.chn = ChineseHelper.convertToSimplifiedChinese(responseObj.chn)
            cookie.eng = responseObj.eng
            cookie.pinyin = responseObj.pinyin
        } catch (e: Exception) {
            e.printStackTrace()
            cookie.apply {
                chn = "等待的人会得到好事，而努力争取的人将得到更好的事物。 "
                eng = "Good things come to those who wait, but better things come to those who work for it."
                pinyin =
                    "Děngdài de rén huì dédào hǎo shì, ér nǔlì zhēngqǔ de rén jiāng dédào gèng hǎo de shìwù."
            }
        }
        return cookie
    }

    /**
     * Messages no longer waiting (currentStatus other than "0") count as announced, so the bell
     * skips them. l999: 0 not announced, 1 being announced, 2 announced.
     */
    @JvmStatic
    fun updateMessageBystate() {
        // IFNULL counts a null l999 as 0, so rows never touched by the bell are also set, and rows
        // already at 2 are not rewritten.
        setSQL("update table_operation_message set l999=2 where currentStatus<>${quote("0")} and IFNULL(l999,0)<>2")
    }

    /** Deletes messages older than the day before, the oldest ones findMessageList still shows. */
    @JvmStatic
    fun clearMessageOlddata() {
        // Compares calendar days on the server. Example: on day 10, rows from days 9 and 10 stay
        // and rows from day 8 or earlier are deleted.
        setSQL("delete from table_operation_message where DATEDIFF(NOW(),createtime)>1")
    }

    /** The oldest waiting message not announced yet, or null when there is none. */
    @JvmStatic
    fun checkMessage(): Message? {
        // A null l999 counts as 0, and ordering by autoid returns the earliest inserted row. Any
        // exception is printed and returns null, so a failure looks the same as having no message.
        val sql = "select * from table_operation_message where currentStatus=${quote("0")} and IFNULL(l999,0)=0 " +
                "and DATEDIFF(NOW(),createtime)<=1 order by autoid limit 1;"
        try {
            val queryResult = DbService.getTcpClient().requestGetSQL(sql, "")
            if (StringUtils.isEmpty(queryResult)) return null
            val datSet = StringDataSet(queryResult)
            if (datSet.recordCount() < 1) return null
            // waiterId, deviceId, location and time are not read here, so they keep whatever
            // Message sets by default.
            datSet.recordNo = 1
            val message = Message()
            message.autoid = txtToInt(datSet.fieldValues("autoid"))
            message.checkNo = datSet.fieldValues("checkno")
            message.tableNo = datSet.fieldValues("tableID")
            message.msgCh = datSet.fieldValues("messageCH")
            message.msgEn = datSet.fieldValues("messageEN")
            message.serviceGroup = datSet.fieldValues("serviceGroup")
            message.currentStatus = datSet.fieldValues("currentStatus")
            message.createTime = datSet.fieldValues("createtime")
            // l999 is read so a caller can change it and pass the message back to updateMessage.
            message.l999 = txtToInt(datSet.fieldValues("l999"))
            return message
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /** Stores the message's bell state (l999). */
    @JvmStatic
    fun updateMessage(message: Message) {
        // Writes only l999, matching on the message's autoid, so the message must carry a valid
        // autoid, such as one returned by checkMessage.
        setSQL("update table_operation_message set l999=${quote(message.l999.toString())} where autoid=${quote(message.autoid.toString())}")
    }

    /** The bell has rung: messages being announced become announced. */
    @JvmStatic
    fun end_play() {
        // Moves every row at 1 to 2 in one statement, whichever message was actually played.
        setSQL("update table_operation_message set l999=2 where l999=1")
    }

    /**
     * Shared write path for the bell and cleanup methods; every exception is printed and dropped,
     * so callers cannot tell whether the write happened.
     */
    private fun setSQL(sql: String) {
        try {
            DbService.getTcpClient().requestSetSQL(sql, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
