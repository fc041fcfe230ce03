package action.stats

/**
 * Queued when a merged record is not additive; passes append = false, which keeps any existing
 * count for today and adds the count to the history row.
 */
class InsertCountTask(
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
            false
        )
    }


}
