/*
 * Handles the network result of loading a conversation's replies into CompleteDialoguePresenter,
 * in one of three modes chosen by loadMode. On success it stores the returned page as
 * presenter.pager, turns its replyItemList into cells through presenter.toReplyCells, adds them to
 * the adapter, and updates the view's position and page state. Both the failure path and every
 * response path end by clearing presenter.loading so another load can start.
 */
package app.comment.replydialog

import android.os.Bundle
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.buryhelper.CommentBuryBundle
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper
import com.bytedance.components.comment.service.applog.CommentAppLogManager
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import app.comment.action.BaseCommentResponse
import app.comment.action.CompleteDialogueData

class ReplyLoadCallback(
    val presenter: CompleteDialoguePresenter,
    val loadMode: Int
) : Callback<BaseCommentResponse<CompleteDialogueData>> {

    override fun onFailure(call: Call<BaseCommentResponse<CompleteDialogueData>>?, throwable: Throwable?) {
        Logger.i("COMMENT_COMPLETE_DIALOGUE", throwable.toString())
        // A transport failure sets page state 4, the same state as an error response in
        // onResponse.
        presenter.mvpView?.setPageState(4)
        presenter.loading = false
    }

    override fun onResponse(
        call: Call<BaseCommentResponse<CompleteDialogueData>>?,
        response: SsResponse<BaseCommentResponse<CompleteDialogueData>>?
    ) {
        val resp = response?.body()
        // A missing response, a missing body or a nonzero errNo all count as failure and go to
        // page state 4.
        if (response != null && resp != null && resp.errNo == 0) {
            presenter.pager = response.body().data
            // 0: first load, 1: earlier replies prepended, 2: later replies appended
            when (loadMode) {
                0 -> {
                    val buryBundle = CommentBuryBundle.get(presenter.activityRef)
                    val bundle = CommentCommonDataWrapper.wrapCompleteDialogueListHolderParams(buryBundle)
                    // The extra bundle is merged into the logged event only when the stored value
                    // really is a Bundle.
                    val extraBundle = buryBundle.getValue("comment_event_extra_bundle")
                    if (extraBundle is Bundle) {
                        bundle.putAll(extraBundle)
                    }
                    CommentAppLogManager.instance().onEventV3Bundle("comment_conversation_enter", bundle)
                    presenter.adapter?.highlightTimestamp = HalfScreenFragmentContainer.ANIM_DURATION
                    presenter.adapter?.apply {
                        val cells = presenter.toReplyCells(presenter.pager?.replyItemList)
                        replyCells.addAll(cells)
                        notifyDataSetChanged()
                    }
                    presenter.mvpView?.apply {
                        var position = 0
                        presenter.adapter?.apply {
                            val cellId = presenter.replyToReplyId
                            // Scrolls to the reply whose id matches replyToReplyId. If none
                            // matches, indexOfFirst gives -1 and that is passed on; the offset is
                            // barHeight converted from dp to pixels.
                            position = replyCells.indexOfFirst { it.replyItem.id == cellId }
                        }
                        updateItem(position, UIUtils.dip2Px(presenter.context, presenter.barHeight).toInt())
                    }
                    // An empty adapter sets state 1. If there is nothing more below, state 5 is
                    // then set, and when both hold it overwrites state 1.
                    if (presenter.isAdapterEmpty()) {
                        presenter.mvpView?.setPageState(1)
                    }
                    presenter.pager?.apply {
                        if (!isDownwardHasMore) {
                            presenter.mvpView?.setPageState(5)
                        }
                    }
                }
                1 -> {
                    // Counts only the newly loaded items. After prepending, the item that was
                    // first moves to this index; for example, 20 loaded replies put it at position
                    // 20, which keeps the list on it.
                    val currentCount = presenter.pager?.replyItemList?.size ?: 0
                    presenter.adapter?.apply {
                        val cells = presenter.toReplyCells(presenter.pager?.replyItemList)
                        replyCells.addAll(0, cells)
                        notifyDataSetChanged()
                    }
                    presenter.mvpView?.apply {
                        updateItem(currentCount, pageState)
                    }
                    presenter.mvpView?.showMessage(6)
                }
                2 -> {
                    presenter.adapter?.apply {
                        val cells = presenter.toReplyCells(presenter.pager?.replyItemList)
                        replyCells.addAll(cells)
                        notifyDataSetChanged()
                    }
                    presenter.pager?.apply {
                        // When the server reports nothing more below, state 5 is set so that no
                        // further downward loads are asked for.
                        if (!isDownwardHasMore) {
                            presenter.mvpView?.setPageState(5)
                        }
                    }
                }
            }
        } else {
            presenter.mvpView?.setPageState(4)
        }
        presenter.loading = false
    }
}
