/*
 * Shows a comment's author and its digg and bury counts, and turns digg and bury toggles into
 * DiggRequest objects. onNightModeChanged handles a bury flag and refreshDiggState handles a digg
 * toggle. Both first update the CommentItem flags and counts and redraw through updateDiggState,
 * then hand the request to the CommentActionListener with source "right_side". The two toggles
 * keep digg and bury exclusive: setting one clears the other and passes that count through
 * adjustCount with false.
 */
package app.comment.reply.slice

import android.view.View
import comment.action3.CommentActionListener
import d.c.p.a.r.digg.DiggRequest
import app.comment.digg.ui.CommentTopHolder
import app.common.util.CommentUtils
import com.bytedance.components.comment.model.basemodel.CommentItem

class DiggBurySlice : CommentTopHolder() {
    override fun update() {
        super.update()
        val item = getData(CommentItem::class.java)
        item?.let {
            val commentUser = it.commentUser
            bindUser(commentUser)
            updateDiggState(it.diggCount, isDigg(), it.buryCount, it.userBury)
            // Any nonzero send state hides the digg layout.
            if (it.commentState.sendState != 0) {
                diggLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing unless the listener and item exist and both id and groupId are nonzero. The
     * request's groupId is always item.groupId here, while refreshDiggState prefers the source's
     * groupId.
     */
    override fun onNightModeChanged(bury: Boolean) {
        val actionListener = getData(CommentActionListener::class.java)
        actionListener ?: return
        val item = getData(CommentItem::class.java)
        item ?: return
        val id = item.id
        if (id != 0L) {
            val groupId = item.groupId
            if (groupId != 0L) {
                val action = if (bury) "bury" else "cancel_bury"
                val request = DiggRequest(action, id)
                request.groupId = groupId
                getData(CommentItem::class.java)?.apply {
                    userBury = bury
                    buryCount = CommentUtils.adjustCount(bury, buryCount)
                    // Burying a dugg comment also drops the digg. For example, with userDigg true
                    // and bury true, userDigg becomes false and diggCount is adjusted with false.
                    if (userDigg && bury) {
                        userDigg = false
                        diggCount = CommentUtils.adjustCount(false, diggCount)
                    }
                    updateDiggState(diggCount, isDigg(), buryCount, userBury)
                }
                // The model and view are already updated before the listener sees the request.
                actionListener.onTextAction(this, request, "right_side")
            }
        }
    }

    override fun refreshDiggState() {
        val handler = getData(CommentActionListener::class.java)
        handler ?: return
        val item = getData(CommentItem::class.java)
        var request: DiggRequest? = null
        if (item != null && item.id != 0L && item.groupId != 0L) {
            // The action flips the current state: a dugg comment yields "cancel_digg", otherwise
            // "digg".
            val action = if (isDigg()) "cancel_digg" else "digg"
            request = DiggRequest(action, item.id)
            val source = item.source
            if (source != null) {
                request.groupId = source.groupId
            } else {
                request.groupId = item.groupId
            }
        }
        if (request != null) {
            // The new flag comes from the action string, so "cancel_digg" gives false.
            val digg: Boolean = "digg" == request.action
            getData(CommentItem::class.java)?.apply {
                userDigg = digg
                diggCount = CommentUtils.adjustCount(digg, diggCount)
                // Mirrors the bury path: digging a buried comment clears the bury.
                if (userBury && digg) {
                    userBury = false
                    buryCount = CommentUtils.adjustCount(false, buryCount)
                }
                updateDiggState(diggCount, isDigg(), buryCount, userBury)
            }
            handler.onTextAction(this, request, "right_side")
        }
    }

    /**
     * A missing CommentItem counts as not dugg.
     */
    fun isDigg(): Boolean {
        return getData(CommentItem::class.java)?.userDigg ?: false

    }
}
