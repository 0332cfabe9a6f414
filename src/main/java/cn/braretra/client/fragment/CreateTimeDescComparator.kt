/*
 * Sorts messages by createTime descending; swapped arguments also put null times last.
 */
package cn.braretra.client.fragment

import cn.braretra.client.model.Message

class CreateTimeDescComparator : Comparator<Message> {

    override fun compare(first: Message, second: Message): Int {
        return compareValues(second.createTime, first.createTime)
    }
}
