/*
 * Sorts Message objects newest-first by createTime by passing the two arguments to compareValues
 * in swapped order.
 */
package cn.braretra.client.activity

import cn.braretra.client.model.Message

import kotlin.comparisons.compareValues

class MessageCreateTimeDescendingComparator<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        return compareValues(((o1 as Message?)!!.createTime), ((o as Message?)!!.createTime))
    }
}
