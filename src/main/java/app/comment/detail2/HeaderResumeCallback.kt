/*
 * Turns a Boolean result callback into coroutine resumption: true resumes the continuation with
 * true, false resumes it with a bare Exception.
 */
package app.comment.detail2

import app.comment.reply.item.ReplyItemPresenter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class HeaderResumeCallback(
    private val thisRun: ReplyItemPresenter,
    private val cont: Continuation<Boolean>,
) :
    (Boolean) -> Unit {


    override fun invoke(it: Boolean) {
        // Cleared before resuming, so the presenter no longer holds this listener.
        thisRun.resultListener = null
        if (it) {
            cont.resume(it)
        } else {
            cont.resumeWithException(Exception())
        }
    }

}
