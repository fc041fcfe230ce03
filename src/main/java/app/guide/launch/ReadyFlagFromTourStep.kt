/*
 * Sets the engine's ready flag, reached through the FirstTipStep that created it, back to true.
 */
package app.guide.launch

class ReadyFlagFromTourStep(private val step: FirstTipStep) : () -> Unit {
    override fun invoke() { step.engine.ready = true }
}
