/*
 * Measures how long a page stays open and how long it is visible, and emits enter and exit
 * reports. Page lifecycle calls set the timestamps. App background and foreground events from
 * MessageBus close and reopen a report, and these events arrive only between onCreate and
 * onDestroy. timeEnter doubles as state: -1 means never entered, 0 means already reported, and a
 * positive value means a session is running.
 */
package app.garrora.track

import com.android.community.supreme.common.event.AppBackgroundEvent
import com.android.community.supreme.common.event.AppForegroundEvent
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import app.toolkit.log.Logger2
import ui.provider.PageLifecycle

class StayTimer(
    private val reportIn: ((enterParam: StayTracker.EnterParam) -> Unit)? = null,
    private val reportOut: ((exitParam: StayTracker.ExitParam) -> Unit)? = null,
    private val tag: String,
) : PageLifecycle {
    private var timeEnter = -1L
    /**
     * This holds the start of the current visible span, not an exit time.
     */
    private var timeExit = 0L
    private var timeTotal = 0L
    private var inBackground = false
    private var visible = false

    @Subscriber(mode = ThreadMode.UI)
    fun onAppBackgroundEvent(event: AppBackgroundEvent) {
        // Only a page that is still visible adds its open span here, because onExit has already
        // counted a hidden one.
        if (visible && timeEnter > 0L) {
            timeTotal += System.currentTimeMillis() - timeExit
        }
        inBackground = true
        reportOut()
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onAppForegroundEvent(event: AppForegroundEvent) {
        if (inBackground) {
            if (timeEnter != -1L) {
                // Both clocks restart on return, backdated by 100 ms. A page that was never
                // entered keeps -1.
                timeEnter = System.currentTimeMillis() - 100
                timeExit = System.currentTimeMillis() - 100
            }
            // isFirst is false, and isToBackground is still true in this report because the flag
            // is cleared afterwards.
            reportIn(false)
            inBackground = false
        }
    }

    override fun onAttach(parent: PageLifecycle) {

    }

    override fun onCreate() {
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        reportOut()
        MessageBus.getInstance().unregister(this)
    }


    override fun onEnter() {
        visible = true
        // While the app is in the background, the foreground event handles re-entry, so only
        // visibility is recorded here.
        if (inBackground) return
        // Both -1 and 0 count as first, so the first enter after a report out is first again.
        val isFirst = timeEnter == -1L || timeEnter == 0L
        if (timeEnter <= 0L) {
            timeEnter = System.currentTimeMillis()
        }
        timeExit = System.currentTimeMillis()
        reportIn(isFirst)
    }

    override fun onExit() {
        // Example: a page visible from 1000 to 4000 adds 3000 to timeTotal.
        timeTotal += System.currentTimeMillis() - timeExit
        visible = false
    }

    private fun reportIn(isFirst: Boolean) {
        if (timeEnter != -1L) {
            Logger2.log(tag, "report in")
            reportIn?.invoke(
                StayTracker.EnterParam(
                    isToBackground = inBackground,
                    isFirst = isFirst,
                )
            )
        }
    }

    private fun reportOut() {
        if (timeEnter > 0L) {
            Logger2.log(tag, "report out")
            reportOut?.invoke(
                StayTracker.ExitParam(
                    stayTimeAll = System.currentTimeMillis() - timeEnter,
                    stayTimePage = timeTotal,
                    isToBackground = inBackground,
                )
            )
            // Zeroing marks the session as reported, so a later background event or destroy sends
            // no second report.
            timeEnter = 0L
            timeExit = 0L
            timeTotal = 0
        }
    }
}
