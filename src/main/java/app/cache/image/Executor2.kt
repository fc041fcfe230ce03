package app.cache.image

/**
 * Runs an action somewhere, such as on the main thread (MainThreadPoster) or in place. An
 * implementation overrides one of the two methods; each defaults to the other.
 */
interface Executor2 {
    fun post(action: () -> Unit) = execute(action)

    fun execute(runnable: Function0<Unit>) = post(runnable)
}
