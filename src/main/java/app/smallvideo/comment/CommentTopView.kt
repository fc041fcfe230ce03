/*
 * A RelativeLayout header card for the comment list. It inflates its own layout into itself and
 * reports a single show event the first time its window becomes visible, using the media and
 * config that its MediaHolder listener carries.
 */
package app.smallvideo.comment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.util.DetailEventUtil

class CommentTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    interface CommentCardListener {

    }

    var listener: CommentCardListener? = null
    /**
     * Ensures the show report fires at most once per view instance, even when the window turns
     * visible again.
     */
    var reported = false
    var commentView: RelativeLayout?

    init {
        commentView = LayoutInflater.from(context).
                inflate(R.layout.smallvideo_comment_top_view, this) as RelativeLayout
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE && !reported) {
            reported = true
            listener?.run {
                // reported is already true at this point, so a view whose listener is still null
                // on first visibility never reports; the listener must be a MediaHolder.
                DetailEventUtil.reportCommentInfoShow((listener as MediaHolder).media, (listener as MediaHolder).panel.config)
            }
        }
    }
}
