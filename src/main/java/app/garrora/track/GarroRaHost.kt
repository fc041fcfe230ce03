/*
 * Presenter base that drives a lazily built StayTracker from its own lifecycle callbacks and hands
 * the tracker's reports to the abstract handlers. The two flags make enter also create the
 * tracker's timer and exit also destroy it.
 */
package app.garrora.track

import android.content.Context
import app.mvp.base.BasePresenter

/**
 * 管理一个PageStay生命周期（载体人）
 *
 */
abstract class GarroRaHost(context: Context) : BasePresenter(context) {
    /**
     * The tracker is built on first use, when the first lifecycle callback reaches it.
     */
    private val trackerLazy = lazy {
        StayTracker(
            reportIn = { ep -> reportEnter(ep) },
            reportOut = { ep ->
                reportExit(ep)
            },
        )
    }

    private val tracker: StayTracker
        get() = trackerLazy.value

    open var createOnEnter: Boolean = false

    open var destroyOnExit: Boolean = false

    override fun onCreate() {
        super.onCreate()
        tracker.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        tracker.onDestroy()
    }

    override fun onEnter() {
        super.onEnter()
        if (createOnEnter) {
            // Create runs first so that the timer is registered for app background events before
            // timing starts.
            tracker.onCreate()
            tracker.onEnter()
        } else {
            tracker.onEnter()
        }
    }

    override fun onExit() {
        super.onExit()
        if (destroyOnExit) {
            // Exit runs before destroy so that the visible span is added to the total that destroy
            // then reports.
            tracker.onExit()
            tracker.onDestroy()
        } else {
            tracker.onExit()
        }
    }

    abstract fun reportEnter(enterParam: StayTracker.EnterParam)

    abstract fun reportExit(exitParam: StayTracker.ExitParam)
}
