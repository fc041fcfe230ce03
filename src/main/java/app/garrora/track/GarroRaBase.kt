/*
 * Presenter base that attaches a StayTracker when it is built and routes the tracker's enter and
 * exit reports to the subclass's abstract handlers.
 */
package app.garrora.track

import android.content.Context
import app.mvp.base.BasePresenter

abstract class GarroRaBase(context: Context) : BasePresenter(context) {

    init {
        val timer = StayTracker(
            reportIn = { ep ->
                reportEnter(ep)
            },
            reportOut = { ep ->
                reportExit(ep)
            },
        )
        attach(timer)
    }


    abstract fun reportEnter(enterParam: StayTracker.EnterParam)

    abstract fun reportExit(exitParam: StayTracker.ExitParam)
}
