package comment.action2

import app.async.AsyncResult

/**
 * The join card's result: runs the action once joining succeeds; any other result skips it.
 */
class JoinResultCallback(private val action: () -> Unit) : (AsyncResult<Any>) -> Unit {
    override fun invoke(result: AsyncResult<Any>) {
        if (result is AsyncResult.Success<*>) {
            action()
        }
    }
}
