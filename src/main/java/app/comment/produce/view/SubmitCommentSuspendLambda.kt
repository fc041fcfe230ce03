/*
 * Submits the current text with the button loading, then clears the draft and dismisses.
 */
package app.comment.produce.view


suspend fun CommentProducePresenter.submitCommentSuspend() {
    commentView.produceButton.startLoading()
    submitComment(commentView.content)
    commentView.produceButton.cancelLoading()
    commentView.setDraft("")
    dismiss2()
}
