/*
 * Sets the engine's ready flag, reached through the SecondTipStep that created it, back to true.
 */
package app.guide.launch

class ReadyFlagFromTipStep(private val step: SecondTipStep) : () -> Unit {
    override fun invoke() { step.engine.ready = true }
}
