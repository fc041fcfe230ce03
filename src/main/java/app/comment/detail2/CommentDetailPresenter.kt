package app.comment.detail2

import androidx.lifecycle.lifecycleScope
import app.mvp.base.MvpContext
import comment.cell.CommentCell2
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlin.coroutines.suspendCoroutine

class CommentDetailPresenter(
    context: MvpContext,
    commentId: Long,
    anchoredReplyId: Long,
    commentCell: CommentCell2
) : ReplyDetailPresenter(context, commentId, anchoredReplyId, commentCell) {

    override fun refreshContent() {
        contentView.showLoading()

        // Both loads run in parallel. This block continues only after each callback resumes its
        // continuation, and any failure jumps to the error view.
        lifecycleScope.launchWhenCreated {
            try {
                listOf(
                    async {
                        suspendCoroutine<Boolean> {
                            feedPresenter.loadCallback =
                                FeedResumeCallback(feedPresenter, it)
                            feedPresenter.model.loadData()
                        }
                    },
                    async {
                        suspendCoroutine<Boolean> {
                            replyHeaderPresenter.resultListener =
                                HeaderResumeCallback(
                                    replyHeaderPresenter,
                                    it
                                )
                            replyHeaderPresenter.fetchDetail()
                        }
                    }
                ).awaitAll()

                // Reads the header's loaded comment, so it must run after awaitAll.
                refreshContent2()
            } catch (ex: Exception) {
                contentView.showError()
            }
        }
    }

    private fun refreshContent2() {
        contentView.showContent()
        // Prefills the input with a reply prefix naming the comment's author.
        contentView.contentView.setInputText("回复 ${replyHeaderPresenter.state.commentCell.user.name}：")

        if (replyHeaderPresenter.state.commentCell.isDeleted) {
            contentView.contentView.showHint()
        }
    }

}
