/*
 * Wraps a StayTimer, exposes it as a page lifecycle, and passes enter and exit through only when
 * they alternate. It also declares the enter and exit report payloads.
 */
package app.garrora.track

import ui.provider.PageLifecycle

/**
 * 用户停留行为上报器
 */
open class StayTracker(
    reportIn: ((enterParam: EnterParam) -> Unit)? = null,
    reportOut: ((exitParam: ExitParam) -> Unit)? = null,
    tag: String = "",
) : PageLifecycle {
    /**
     * stayTimeAll runs from the session's enter time to the report, while stayTimePage sums only
     * the visible spans.
     */
    data class ExitParam(
        val stayTimeAll: Long,
        val stayTimePage: Long,
        val isToBackground: Boolean
    )

    data class EnterParam(
        val isToBackground: Boolean,
        val isFirst: Boolean
    )

    /**
     * The callbacks and tag go straight to the timer, which does all the timing and reporting.
     */
    private var timer = StayTimer(
        reportIn = reportIn,
        reportOut = reportOut,
        tag = tag,
    )

    override fun onAttach(parent: PageLifecycle) {

    }

    override fun onCreate() {
        timer.onCreate()
    }

    override fun onDestroy() {
        timer.onDestroy()
        // Clearing the flag lets an enter after destroy reach the timer again.
        entered = false
    }

    // 防止重复调用
    private var entered = false

    override fun onEnter() {
        // A repeated onEnter with no exit between is dropped, so a visible span never restarts and
        // loses time.
        if (!entered) {
            entered = true
            timer.onEnter()
        }
    }

    override fun onExit() {
        if (entered) {
            timer.onExit()
            entered = false
        }
    }
}

/** The nested parameter types, for callers that import them from the package. */
typealias EnterParam = StayTracker.EnterParam
typealias ExitParam = StayTracker.ExitParam
