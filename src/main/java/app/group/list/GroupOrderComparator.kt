/*
 * Compares the captured group's sortTime with the argument's, giving -1 when the captured one is
 * smaller, 0 when equal, else 1.
 */
package app.group.list

class GroupOrderComparator constructor(private val group: GroupInfo2) : (GroupInfo2) -> Int {

    override fun invoke(it: GroupInfo2): Int {
        val w1 = group.sortTime
        val w2 = it.sortTime
        return when {
            w1 < w2 -> -1
            w1 == w2 -> 0
            else -> 1
        }
    }
}
