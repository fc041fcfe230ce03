/*
 * Adapts a Kotlin function to Runnable; run invokes it and discards its result.
 */
package d.c.f0.e0.callbacks

class CallbackRunnable constructor(
    val callback: () -> Any,
) : Runnable {
    override fun run() {
        callback.invoke()
    }
}
