package app.comment.produce.view

import app.feed.comment.CommentPresenter

/**
 * Clears the draft and dismisses only after submitComment returns normally.
 */
suspend fun CommentPresenter.submitCommentSuspend() {
    commentView.produceButton.startLoading()
    submitComment(commentView.content)
    commentView.produceButton.cancelLoading()
    commentView.setDraft("")
    dismiss2()
}
