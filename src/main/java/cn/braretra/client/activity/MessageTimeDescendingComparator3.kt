/*
 * Sorts Message objects newest-first by time by passing the two arguments to compareValues
 * swapped.
 */
package cn.braretra.client.activity

import cn.braretra.client.model.Message

import kotlin.comparisons.compareValues

class MessageTimeDescendingComparator3<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        return compareValues(((o1 as Message?)!!.time), ((o as Message?)!!.time))
    }
}
