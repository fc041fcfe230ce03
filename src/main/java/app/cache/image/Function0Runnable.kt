/*
 * Adapts a no-argument Kotlin lambda to Runnable by calling it from run().
 */
package app.cache.image

class Function0Runnable(val action: () -> Unit) : Runnable {
    override fun run() = action()
}
