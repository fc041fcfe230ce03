/*
 * A callback that does nothing, passed as the start action when CancelLayoutListener fades in the
 * cancel text.
 */
package app.bot.lite.header

object NoOpActionThree : Function0<Unit> {
    override fun invoke() {}
}
