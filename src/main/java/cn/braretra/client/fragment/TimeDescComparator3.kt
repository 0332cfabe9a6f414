/*
 * Descending order on time, via compareValues with its arguments swapped; nulls go last.
 */
package cn.braretra.client.fragment

import cn.braretra.client.model.Message

class TimeDescComparator3 : Comparator<Message> {

    override fun compare(first: Message, second: Message): Int {
        return compareValues(second.time, first.time)
    }
}
