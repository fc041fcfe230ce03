/*
 * A shared callable that does nothing, for callers that need no callback.
 */
package app.clean.lightnum

object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
