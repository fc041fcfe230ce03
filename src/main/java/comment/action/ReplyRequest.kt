package comment.action

import android.os.Looper
import app.async.AsyncResult
import app.net.response.NetworkParam
import app.net.response.Networkable
import comment.cell.CommentContent
import comment.cell.ReplyPostResponse

/**
 * Posts a reply to the comment [id] (create_reply, with the keys ReplyPublishTask sends): its
 * text, rich span and, for a reply to a reply, the reply and the user it answers. Must not run on the main thread.
 */
fun publishReply(id: Long, postData: CommentContent): AsyncResult<ReplyPostResponse> {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        throw IllegalStateException("assertOnBackgroundThread fail")
    }
    return Networkable.executePostFormData(
        param = NetworkParam(
            path = "/2/comment/v3/create_reply/",
            formData = mapOf(
                "id" to id,
                "content" to postData.text,
                "text_rich_span" to postData.richSpan.toString(),
                "reply_comment_id" to postData.reply?.id,
                "reply_user_id" to postData.reply?.user?.userId
            ).filterValues { it != null },
            retry = 3
        ),
        typeOf = ReplyPostResponse::class.java
    )
}
