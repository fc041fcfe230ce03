package action.stats

/**
 * Returns the date keys of the 30 most recent Open/Cynelix/App records, ordered by
 * ActionRecordComparator.
 */
internal object AppStartLoader : () -> List<Int> {
    override fun invoke(): List<Int> {
        return UserActionDataHelper.queryRecent(
            "Open",
            "Cynelix",
            "App",
            30
        ).sortedWith(
            ActionRecordComparator()
        ).map { it.date }
    }

}
