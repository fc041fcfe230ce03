/*
 * Reports a digg state for a comment and reply, holding the activity only weakly.
 */
package comment.core.event

import android.app.Activity

import java.lang.ref.WeakReference

data class CommentDiggEvent(
    val weakActivity: WeakReference<Activity>,
    val isDigg: Boolean,
    val commentId: Long,
    val replyId: Long
)
