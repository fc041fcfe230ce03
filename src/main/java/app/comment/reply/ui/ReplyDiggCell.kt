/*
 * Shows the reply author's digg and bury counts and handles two toggles: refreshDiggState flips
 * the digg, and onNightModeChanged sets the bury to its checked argument. Each toggle first
 * changes the ReplyItem held by the cell, clearing the opposite vote if it was set. It then
 * redraws the counts and posts a CommentState2 on the bus when the cell's list type is the
 * complete dialogue list. Last, it hands a DiggRequest to the CommentActionListener. A reply id of
 * 0 skips both the request and the local changes.
 */
package app.comment.reply.ui

import android.view.View
import com.bytedance.components.comment.model.basemodel.ReplyItem
import com.ss.android.messagebus.BusProvider
import app.common.util.CommentUtils
import comment.action3.CommentActionListener
import app.comment.digg.ui.CommentTopHolder
import app.comment.list.type.CommentListType
import d.c.p.a.r.digg.DiggRequest
import comment.core.event.CommentState2

class ReplyDiggCell : CommentTopHolder() {
    override fun update() {
        super.update()
        val rItem = getData(ReplyItem::class.java)
        if (rItem != null) {
            val user = rItem.user
            if (user != null) {
                bindUser(user)
                updateDiggState(rItem.diggCount, isDigged(), rItem.buryCount, rItem.userBury)
                // Any nonzero send state hides the digg layout, after the counts have been bound.
                if (rItem.commentState.sendState != 0){
                    diggLayout?.visibility = View.GONE
                }
            }
        }
    }

    override fun onNightModeChanged(checked: Boolean) {
        val actionListener = getData(CommentActionListener::class.java)
        val replyItem = getData(ReplyItem::class.java)
        if (actionListener != null && replyItem != null) {
            val commentId = replyItem.id
            if (commentId != 0L) {
                val request = DiggRequest(if (checked) "bury" else "cancel_bury", replyItem.updateId, commentId)
                request.groupId = replyItem.groupId
                val listType = CommentListType.COMPLETE_DIALOGUE_LIST
                getData(ReplyItem::class.java)?.also {
                    it.userBury = checked
                    it.buryCount = CommentUtils.adjustCount(checked, it.buryCount)
                    // Burying clears an existing digg, so the two flags are not both set after
                    // this call; the posted state then has offset -1, because userDigg was just
                    // cleared, and level 1.
                    if (it.userDigg && checked) {
                        it.userDigg = false
                        it.diggCount = CommentUtils.adjustCount(false, it.diggCount)
                        if (getData(CommentListType::class.java) == listType) {
                            val state = CommentState2(14, 3, it.updateId, it.id)
                            state.offset = if (it.userDigg) 1 else -1
                            state.level = if (it.userBury) 1 else -1
                            BusProvider.post(state)
                        }
                    } else if (getData(CommentListType::class.java) == listType) {
                        // With no digg cleared, only the level is sent: 1 when burying, -1 when
                        // cancelling.
                        val state = CommentState2(14, 3, it.updateId, it.id)
                        state.level = if (it.userBury) 1 else -1
                        BusProvider.post(state)
                    }
                    updateDiggState(it.diggCount, isDigged(), it.buryCount, it.userBury)
                }
                // The local item has already been changed when the listener receives the request.
                actionListener.onTextAction(this, request, "right_side")
            }
       }
    }

    override fun refreshDiggState() {
        val actionListener = getData(CommentActionListener::class.java)
        if (actionListener != null) {
            val replyItem = getData(ReplyItem::class.java)
            var request: DiggRequest? = null
            if (replyItem != null) {
                val alfa = replyItem.id
                if (alfa != 0L) {
                    // The action follows the current flag: a digged reply gets cancel_digg,
                    // otherwise digg.
                    val cancel = isDigged()
                    request = DiggRequest(if (cancel) "cancel_digg" else "digg", replyItem.updateId, replyItem.id)
                    request.groupId = replyItem.groupId
                }
            }
            if (request != null) {
                // active is true only for a new digg, and it sets the new flag, the count
                // adjustment and the offset sign.
                val active = "digg" == request.action
                val listType = CommentListType.COMPLETE_DIALOGUE_LIST
                getData(ReplyItem::class.java)?.also {
                    it.userDigg = active
                    it.diggCount = CommentUtils.adjustCount(active, it.diggCount)
                    // A new digg clears an existing bury; the posted state then has offset 1 and
                    // level -1, since userBury was just set false.
                    if (it.userBury && active) {
                        it.userBury = false
                        it.buryCount = CommentUtils.adjustCount(false, it.buryCount)
                        if (getData(CommentListType::class.java) == listType) {
                            val state = CommentState2(14, 3, it.updateId, it.id)
                            state.offset = if (active) 1 else -1
                            state.level = if (it.userBury) 1 else -1
                            BusProvider.post(state)
                        }
                    } else if (getData(CommentListType::class.java) == listType) {
                        // Here only the offset is sent: 1 for a digg, -1 for a cancel.
                        val state = CommentState2(14, 3, it.updateId, it.id)
                        state.offset = if (active) 1 else -1
                        BusProvider.post(state)
                    }
                    // isDigged reads the flag just written, so the redraw shows the new state.
                    updateDiggState(it.diggCount, isDigged(), it.buryCount, it.userBury)
                }
                actionListener.onTextAction(this, request, "right_side")
            }
        }
    }

    /**
     * Reads the flag from the cell's ReplyItem and gives false when none is held, so
     * refreshDiggState then builds no request.
     */
    fun isDigged(): Boolean {
        val replyItem = this.getData(ReplyItem::class.java)
        return replyItem != null && replyItem.userDigg
    }
}
