/*
 * Base for one route filter step, which can open its own pages and decides whether routing goes
 * on. bind registers it for activity creation, so each ObservablePage created afterwards is
 * tracked weakly and reports to listen. A success hands the route on through attach, and a failure
 * backs out through cancelFilter. The chain later calls onStart to finish the tracked pages, or
 * onStop to listen again when a later step backed out.
 */
package app.router

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.lifecycle4.ActivityLifecycleAdapter
import app.log.e
import app.log.p
import app.toolkit.ToolkitContext
import java.lang.ref.WeakReference

abstract class BaseRouteFilter : ActivityLifecycleAdapter(), Application.ActivityLifecycleCallbacks,
    PageController {
    lateinit var mRoute: Route
    lateinit var mFilterChain: PageLoader

    /**
     * Set on complete or cancel and cleared on bind and resume; while true, listen drops any page
     * result.
     */
    var finished = false
    private val selfLazy = lazy {
        this
    }

    /**
     * Entries are weak so pages can be collected, and cancelFilter treats the last entry as the
     * page to back out of.
     */
    private val activityRefs = mutableListOf<WeakReference<ObservablePage>>()
    override fun bind(route: Route, filterChain: PageLoader) {
        this.mRoute = route
        this.mFilterChain = filterChain
        "sc_start_up".e("doFilter# registerActivityLifecycle:${getLifecycleCallback()}")
        ToolkitContext.application.registerActivityLifecycle(getLifecycleCallback())
        finished = false
        // Registration comes first, so any page that doFilter starts is tracked when it is
        // created.
        doFilter(route)
    }

    abstract fun doFilter(route: Route)

    override fun onStart() {
        "sc_start_up".e("${javaClass.simpleName} finishFilter()")
        activityRefs.forEach {
            val activity = it.get()
            if (activity != null) {
                finishActivity(activity)
            }
        }

        activityRefs.clear()
    }

    open fun finishActivity(activity: ObservablePage) {
        activity.finish()
    }

    override fun onStop() {
        "sc_start_up".e("resumeFilter()")
        val activities = mutableListOf<ObservablePage>()
        activityRefs.forEach {
            val activity = it.get()

            // Pages already finishing are skipped, since they can no longer report a result.
            if (activity != null && !activity.isFinishing) {
                activities.add(activity)
            }
        }
        // With no live page left to wait on, the step backs out as if its page had failed.
        if (activities.isEmpty()) {
            activityRefs.clear()
            cancelFilter()
            return
        }

        finished = false

        "sc_start_up".e("resumeFilter# registerActivityLifecycle:${getLifecycleCallback()}")
        // Registers again because completeFilter or cancelFilter unregistered this callback when
        // the step first ended.
        ToolkitContext.application.registerActivityLifecycle(getLifecycleCallback())
        activities.forEach {
            listenActivity(it)
        }
    }

    open fun listenActivity(activity: ObservablePage) {
        activity.addResultCallback(::listen)
    }

    private fun listen(success: Boolean, data: Any?) {
        "sc_start_up".p("listen($success), isFinish:$finished")
        if (!finished) {
            onListen(success, data)
        }
    }

    open fun onListen(success: Boolean, data: Any?) {
        if (success) {
            completeFilter()
        } else {
            cancelFilter()
        }
    }

    fun completeFilter() {
        "sc_start_up".e("filterFinish# unregisterActivityLifecycle:${getLifecycleCallback()}")
        ToolkitContext.application.unregisterActivityLifecycle(getLifecycleCallback())

        mFilterChain.attach(mRoute)
        finished = true
    }

    fun cancelFilter() {
        // With two tracked pages, one failure drops the last and the filter keeps waiting. A
        // second failure empties the list and calls complete on the chain, which resumes the
        // previous filter or reports failure.
        if (activityRefs.size > 0) {
            activityRefs.removeLast()
        }
        if (activityRefs.size == 0) {
            "sc_start_up".e("filterCancel# unregisterActivityLifecycle:${getLifecycleCallback()}")
            ToolkitContext.application.unregisterActivityLifecycle(getLifecycleCallback())
            mFilterChain.complete()
            finished = true
        } else {
            "sc_start_up".e("filterCancel# abort, alive activity size:${activityRefs.size}")
            activityRefs.forEach {
                "sc_start_up".e("filterCancel# abort, alive activity:${it.get()}")
            }
        }
    }

    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only ObservablePage activities can report results, so other activities are ignored.
        if (activity !is ObservablePage) return
        "sc_start_up".e("onActivityCreated# activity:$activity")
        activityRefs.add(WeakReference(activity))
        activity.addResultCallback(::listen)
    }

    /**
     * Always the same instance, so the register and unregister calls pass the matching object.
     */
    fun getLifecycleCallback(): BaseRouteFilter {
        return selfLazy.value
    }

}
