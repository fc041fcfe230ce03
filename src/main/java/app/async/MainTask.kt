/*
 * Wraps a lambda as a Runnable so that it can be posted to an Android Handler.
 */
package app.async

internal class MainTask(val block: () -> Unit) : Runnable {

    override fun run() {
        block.invoke()
    }
}
