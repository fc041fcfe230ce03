/*
 * Predicate true when a candidate's id equals the captured group's id.
 */
package app.group.list

class GroupIdMatcher constructor(private val group: GroupInfo2) : (GroupInfo2) -> Boolean {
    override operator fun invoke(it: GroupInfo2): Boolean {
        return it.id == group.id
    }
}
