package app.comment.params

/**
 * What opens a comment detail window from ids alone (a push or a link to a reply): the id of the
 * comment at the root of the thread. The window shows that comment once its detail is fetched.
 */
class CommentDetailParams {
    var rootCommentId: Long = 0L
}
