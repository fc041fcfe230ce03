/*
 * A callback with no arguments that finishes the activity the layout holds.
 */
package app.bot.lite.preview

internal class FinishActivityLambda(
    private val layout: BotPreviewLayout
) : () -> Unit {
    override fun invoke() {
        layout.activity.finish()
    }
}
