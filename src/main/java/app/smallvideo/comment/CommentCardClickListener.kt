/*
 * Handles a tap on a comment card header: it opens the card's schema through the base depend
 * service when one is set, then reports the click for the media and config held by the listener.
 */
package app.smallvideo.comment

import android.view.View
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend
import com.ss.android.ugc.detail.detail.model.bottominfo.CommentCardInfo
import com.ss.android.ugc.detail.util.DetailEventUtil

class CommentCardClickListener(val commentView: CommentTopView,
                               val cardInfo: CommentCardInfo, val listener: CommentTopView.CommentCardListener) : View.OnClickListener {
    override fun onClick(v: View) {
        if (null != cardInfo.schema) {
            ServiceManager.getService(ISmallVideoBaseDepend::class.java).startActivity(commentView.context, cardInfo.schema, commentView.context.packageName)
        }
        // The click is reported even when no schema was opened, and the listener must be a
        // MediaHolder for this cast to succeed.
        DetailEventUtil.reportCommentInfoClick((listener as MediaHolder).media, listener.panel.config)
    }
}
