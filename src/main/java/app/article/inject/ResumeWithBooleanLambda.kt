/*
 * Adapts a Boolean continuation to a plain callback that resumes it with the given value.
 */
package app.article.inject

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeWithBooleanLambda(val c: Continuation<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        c.resume(value)
    }
}
