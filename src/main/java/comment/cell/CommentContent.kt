/*
 * Holds a comment's text and rich span, plus an optional reply.
 */
package comment.cell

class CommentContent(
    val text: String,
    val richSpan: ContentRichSpan,
    val reply: CommentReply? = null
)
