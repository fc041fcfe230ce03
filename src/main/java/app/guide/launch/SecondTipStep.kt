/*
 * Plays the second tip's titles on the engine's icon panel through playExit, passing
 * ReadyFlagFromTipStep, which sets the engine's ready flag back to true.
 */
package app.guide.launch

class SecondTipStep(val engine: LaunchGuideEngine) : () -> Unit {
    override fun invoke() {
        engine.getIconPanel().playExit(
            "好内容，\n用心点亮",
            "在识区，沉淀阅读的惊喜",
            0,
            ReadyFlagFromTipStep(this)
        )
    }
}
