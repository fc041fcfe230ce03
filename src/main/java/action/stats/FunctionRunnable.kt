package action.stats

/**
 * Adapts a Kotlin lambda to Runnable.
 */
class FunctionRunnable(private val block: () -> Unit) : Runnable {
    override fun run() {
        block()
    }
}

/**
 * Wraps the lambda so it can be given to postRunnable.
 */
fun (() -> Unit).runOnBackgroundThread() {
    postRunnable(FunctionRunnable(this))
}

// Receives the runnable; it is not run from here.
@Suppress("UNUSED_PARAMETER")
fun postRunnable(r: Runnable) {
}
