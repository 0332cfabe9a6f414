/*
 * Keeps mutable lists of orders, menu entries and categories free of duplicate keys, removes an
 * order by guid, and condenses Message lists into one message per table. Each add helper compares
 * keys (guid, menuguid or id) with a linear scan, changes the list it is given and returns that
 * same list. Each filter function works on a copy of its input. It repeatedly takes the first
 * remaining message as a group anchor, then hands its picks to mergeByTable or mergeByTable2.
 * Those two write the joined text into the first message of each table. Message objects are
 * changed in place, so callers see the new msgEn and msgCh on their own instances.
 */
package cn.braretra.util

import cn.braretra.client.model.Catx
import cn.braretra.client.model.Menux
import cn.braretra.client.model.Message
import cn.braretra.client.model.Order

object ListUtils {

    /**
     * Appends order only when no element has the same guid, and returns the same list instance
     * either way. Because each call scans the whole list, building a list of n orders this way
     * costs O(n²) comparisons.
     */
    fun addUniqueOrder(list: MutableList<Order>, order: Order): MutableList<Order> {
        for (item in list) {
            if (item.guid == order.guid) {
                return list
            }
        }
        list.add(order)
        return list
    }

    /**
     * Same rule as addUniqueOrder, keyed on menuguid.
     */
    fun addUniqueMenux(list: MutableList<Menux>, menux: Menux): MutableList<Menux> {
        for (item in list) {
            if (item.menuguid == menux.menuguid) {
                return list
            }
        }

        list.add(menux)
        return list
    }

    /**
     * Same rule, keyed on id.
     */
    fun addUniqueCatx(list: MutableList<Catx>, catx: Catx): MutableList<Catx> {
        for (item in list) {
            if (item.id == catx.id) {
                return list
            }
        }

        list.add(catx)
        return list
    }

    /**
     * Inserts at index instead of appending, so index must lie in 0..list.size or list.add throws
     * IndexOutOfBoundsException. When the id is already present, nothing is inserted and index is
     * never used.
     */
    fun addUniqueCatx(list: MutableList<Catx>, catx: Catx, index: Int): MutableList<Catx> {
        for (item in list) {
            if (item.id == catx.id) {
                return list
            }
        }

        list.add(index, catx)
        return list
    }

    /**
     * Each candidate from list2 is checked against list as it grows, so duplicates inside list2
     * are also dropped and the first one is kept. For example, list ids [1] with list2 ids [2,1,2]
     * gives [1,2].
     */
    fun addUniqueAllCatx(list: MutableList<Catx>, list2: List<Catx>): MutableList<Catx> {
        for (cat in list2) {
            var add = true
            for (item in list) {
                if (item.id == cat.id) {
                    add = false
                    break
                }
            }
            if (add) {
                list.add(cat)
            }
        }

        return list
    }


    /**
     * Walks from the end and removes only the last element whose guid matches, so earlier
     * duplicates stay. Nothing happens on an empty list or when there is no match.
     */
    fun removeOrder(list: ArrayList<Order>, order: Order) {
        var lIndex: Int = list.size
        while (--lIndex >= 0) {
            val currentOrder: Order = list[lIndex]
            if (currentOrder.guid == order.guid) {
                list.removeAt(lIndex)
                break
            }

        }
    }

    /**
     * Keeps one message per guest. Each pass records the first remaining message and drops it
     * together with every message of the same table and check that carries its guest tag.
     * mergeByTable then joins the kept messages by table. The anchor always matches its own tag,
     * so every pass shrinks the work list and the loop ends.
     */
    fun filterByGuest(messages: List<Message>): List<Message> {

        if (messages.isEmpty()) {
            return messages
        }

        val guestList = ArrayList<Message>()

        // Works on a copy so the caller's list is neither reordered nor shrunk.
        var temp: ArrayList<Message> = ArrayList<Message>()
        temp.addAll(messages)

        do {

            val m = temp[0]

            guestList.add(m)

            // The guest tag runs from the first "guest" (case-insensitive) up to the next comma,
            // so the first remaining message's msgEn must contain both. For example, "Table 5,
            // Guest 2, Burger" gives the tag "Guest 2", which is then matched case-sensitively
            // together with its closing comma.
            val index = m.msgEn.lowercase().indexOf("guest", startIndex = 0);
            // If msgEn holds no "guest", index is -1 and substring throws
            // StringIndexOutOfBoundsException, which ends the whole call.
            val substring = m.msgEn.substring(index);
            val indexOf_guestendtag = substring.lowercase().indexOf(",");

            // Drop every message of the same table and check that refers to the same guest
            val temp2 = ArrayList<Message>()
            for (t in temp) {
                // The +1 keeps the comma in the needle, so the tag "Guest 2," does not match a
                // message containing "Guest 21,".
                if (t.tableNo == m.tableNo && t.checkNo == m.checkNo && t.msgEn.contains(substring.substring(0, indexOf_guestendtag + 1))) {

                } else {
                    temp2.add(t)
                }
            }
            temp.clear()
            temp.addAll(temp2)

        } while (temp.isNotEmpty())

        val list = mergeByTable(guestList)

        return list
    }

    /**
     * For each table, keeps only the messages that share the check number of the first message
     * seen at that table, then concatenates them with mergeByTable2. For example, table 5 with
     * checks A, B, A in that order keeps the two A messages and loses B.
     */
    fun filterByOrdnumid2(messages: List<Message>): List<Message> {

        if (messages.isEmpty()) {
            return messages
        }

        val guestList = ArrayList<Message>()

        var temp: ArrayList<Message> = ArrayList<Message>()
        temp.addAll(messages)

        do {

            val m = temp[0]

            val temp2 = ArrayList<Message>()
            for (t in temp) {
                if (t.tableNo == m.tableNo && t.checkNo == m.checkNo) {
                    temp2.add(t)
                }
            }

            guestList.addAll(temp2)


            val temp3 = ArrayList<Message>()
            for (t in temp) {
                // Filtering on tableNo alone, not on check, is what discards the table's other
                // checks. The anchor is always removed here, so the loop terminates.
                if (t.tableNo != m.tableNo) {
                    temp3.add(t)
                }
            }

            temp.clear()
            temp.addAll(temp3)

        } while (temp.isNotEmpty())

        val list = mergeByTable2(guestList)

        return list
    }


    /**
     * Groups by tableNo in first-seen order and joins each group's msgEn and msgCh with no
     * separator into the group's first message, which is changed and returned. For example, table
     * 3 holding "A" and "B" becomes one message with msgEn "AB".
     */
    private fun mergeByTable2(messages: List<Message>): List<Message> {

        if (messages.isEmpty()) {
            return messages
        }

        val tableList = ArrayList<Message>()

        var temp: ArrayList<Message> = ArrayList<Message>()
        temp.addAll(messages)

        do {

            val m = temp[0]
            val temp1 = ArrayList<Message>()
            for (t in temp) {
                if (t.tableNo == m.tableNo) {
                    temp1.add(t)
                }
            }

            val temp2 = ArrayList<Message>()
            for (t in temp) {
                if (t.tableNo != m.tableNo) {
                    temp2.add(t)
                }
            }

            temp.clear()
            temp.addAll(temp2)
            var msgEn = ""
            var msgCh = ""
            // Accumulating in local strings keeps the reads correct, even though m is temp1[0] and
            // gets overwritten on every step.
            for (i in temp1.indices) {
                msgEn += temp1[i].msgEn
                msgCh += temp1[i].msgCh
                m.msgEn = msgEn
                m.msgCh = msgCh
            }

            tableList.add(m)

        } while (temp.isNotEmpty())

        return tableList
    }


    /**
     * Selects the same messages as filterByOrdnumid2, the first check seen per table, but merges
     * them in mergeByTable's bracketed form.
     */
    fun filterByOrdnumid(messages: List<Message>): List<Message> {

        if (messages.isEmpty()) {
            return messages
        }

        val guestList = ArrayList<Message>()

        var temp: ArrayList<Message> = ArrayList<Message>()
        temp.addAll(messages)

        do {

            val m = temp[0]

            val temp2 = ArrayList<Message>()
            for (t in temp) {
                if (t.tableNo == m.tableNo && t.checkNo == m.checkNo) {
                    temp2.add(t)
                }
            }

            guestList.addAll(temp2)


            val temp3 = ArrayList<Message>()
            for (t in temp) {
                if (t.tableNo != m.tableNo) {
                    temp3.add(t)
                }
            }

            temp.clear()
            temp.addAll(temp3)

        } while (temp.isNotEmpty())

        val list = mergeByTable(guestList)

        return list
    }

    /**
     * Like mergeByTable2, but each message first passes through StringUtils.replaceBracket and,
     * when needed, addTime, and the pieces are wrapped in brackets. A one-element group yields
     * [a]. Every input message's own msgEn and msgCh are rewritten, not only the first one's.
     */
    private fun mergeByTable(messages: List<Message>): List<Message> {

        if (messages.isEmpty()) {
            return messages
        }

        val tableList = ArrayList<Message>()

        var temp: ArrayList<Message> = ArrayList<Message>()
        temp.addAll(messages)

        do {

            val m = temp[0]
            val temp1 = ArrayList<Message>()
            for (t in temp) {
                if (t.tableNo == m.tableNo) {
                    temp1.add(t)
                }
            }

            val temp2 = ArrayList<Message>()
            for (t in temp) {
                if (t.tableNo != m.tableNo) {
                    temp2.add(t)
                }
            }


            temp.clear()
            temp.addAll(temp2)

            // Join the table's messages into a JSON-like array
            var msgEn = ""
            var msgCh = ""
            for (i in temp1.indices) {
                val message = temp1[i]


                message.msgEn = StringUtils.replaceBracket(message.msgEn)
                message.msgCh = StringUtils.replaceBracket(message.msgCh)

                // Only msgEn is checked for the "time" key, and that result decides for msgCh too,
                // so either both get addTime or neither does.
                if (!message.msgEn.contains("\"time\":")) {
                    message.msgEn = StringUtils.addTime(message.msgEn, message.createTime)
                    message.msgCh = StringUtils.addTime(message.msgCh, message.createTime)
                }

                if (i == 0) {
                    msgEn += "["
                    msgCh += "["
                }

                msgEn += message.msgEn
                msgCh += message.msgCh

                // The comma goes between items and the closing bracket after the last one, so two
                // messages x and y give [x,y].
                if (i != temp1.size - 1) {
                    msgEn += ","
                    msgCh += ","
                }

                if (i == temp1.size - 1) {
                    msgEn += "]"
                    msgCh += "]"
                }


                m.msgEn = msgEn
                m.msgCh = msgCh
            }

            tableList.add(m)

        } while (temp.isNotEmpty())

        return tableList
    }

}
