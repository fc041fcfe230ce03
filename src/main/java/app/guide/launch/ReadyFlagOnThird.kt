/*
 * Sets the given engine's ready flag back to true when invoked.
 */
package app.guide.launch

class ReadyFlagOnThird(private val engine: LaunchGuideEngine) : () -> Unit {
    override fun invoke() { engine.ready = true }
}
