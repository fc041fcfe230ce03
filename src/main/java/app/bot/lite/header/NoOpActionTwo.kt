/*
 * A callback that does nothing, passed as the start action when BarLayoutListener fades in the
 * input container.
 */
package app.bot.lite.header

object NoOpActionTwo : Function0<Unit> {
    override fun invoke() {}
}
