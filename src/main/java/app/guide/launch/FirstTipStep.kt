/*
 * Plays the first tip's titles on the engine's icon panel through playEnter, passing
 * ReadyFlagFromTourStep, which sets the engine's ready flag back to true.
 */
package app.guide.launch

class FirstTipStep(val engine: LaunchGuideEngine) : () -> Unit {
    override fun invoke() {
        engine.getIconPanel().playEnter(
            "多识区，\n开放探索",
            "在识区，与奇妙兴趣不期而遇",
            0,
            ReadyFlagFromTourStep(this)
        )
    }
}
