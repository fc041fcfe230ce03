/*
 * A callback that does nothing, used as BarLayoutListener's start action for the bar container
 * fade.
 */
package app.bot.lite.header

object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
