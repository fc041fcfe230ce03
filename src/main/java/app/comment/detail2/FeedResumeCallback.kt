/*
 * Turns a Boolean completion callback into coroutine resumption: true resumes the continuation
 * with true, false resumes it with a bare Exception.
 */
package app.comment.detail2

import app.comment.reply.feed.ReplyListPresenter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FeedResumeCallback(
    private val thisRun: ReplyListPresenter,
    private val cont: Continuation<Boolean>,
) :
    (Boolean) -> Unit {


    override fun invoke(success: Boolean) {
        // Cleared before resuming, so the presenter no longer holds this callback.
        thisRun.loadCallback = null
        if (success) {
            cont.resume(success)
        } else {
            cont.resumeWithException(Exception())
        }
    }

}
