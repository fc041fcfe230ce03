/*
 * Deferred call that adds the merged count to today's record and to the history row, passing
 * append = true.
 */
package action.stats

class IncreaseCountTask(
    private val action: String,
    private val category: String,
    private val name: String,
    private val addedCount: Int,
    private val extra: String
) : () -> Unit {
    override fun invoke() {
        UserActionDataHelper.increaseCount(
            action,
            category,
            name,
            addedCount,
            extra,
            true
        )
    }


}
