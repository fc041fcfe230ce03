/*
 * One queued count change; append says whether it adds or replaces.
 */
package action.stats

data class ActionLogRecord constructor(
    var action: String,
    var category: String,
    var name: String,
    var addedCount: Int,
    var extra: String,
    var append: Boolean
)
