/*
 * Restarts the tracker's stay timing when invoked, only while its state is active.
 */
package app.detail.page

internal class StayTimeForegroundCheck(private val tracker: StayTimeTracker) : Function0<Unit> {

    override fun invoke() {
        if (tracker.isStateActive) {
            tracker.startStay()
        }
    }
}
