/*
 * Vertical LinearLayout holding a comment list view, which callers must assign to commentFeedView
 * before reading it.
 */
package app.comment.detail.list

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import app.comment.feed.CommentListView

@SuppressLint("ViewConstructor")
class CommentFeedContainer(context: Context) : LinearLayout(context) {
    lateinit var commentFeedView: CommentListView

    init {
        orientation = VERTICAL
    }


}
