/*
 * Wraps a Kotlin lambda as a Runnable that invokes it when run.
 */
package app.thread

class ActionRunnable(val action: () -> Unit) : Runnable {
    override fun run() {
        action.invoke()
    }
}
