/*
 * Mutable idea and comment text for a post; postId defaults to -1.
 */
package app.feed.registry

data class PostInteractData(
    val postId: Long = -1,
    var idea: String = "",
    var comment: String = "",
    var isAutoSyncToComment: Boolean = false
)
