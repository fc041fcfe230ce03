/*
 * Drives one component's lifecycle and passes each state change on to its child components. A
 * transition reported through onTransition first runs the owner's matching ExtendedLifecycle hook.
 * It then moves every registered child to the new state, and only after that calls the owner's own
 * callback through the dispatcher. Each child is kept with a show flag that, while the owner is at
 * ENTER, decides whether it enters or exits. Configuration and low-memory events travel the same
 * tree, with presenters forwarding through their own managers.
 */
package app.lifecycle3

import android.content.res.Configuration
import android.os.Bundle
import app.util2.StringLogUtils.assertTrue

class LifecycleManager(lifecycle: ComponentLifecycle) : StateChangeListener, TransitionListener {
    /**
     * Set once by onChanged when a parent manager adopts this one; a second call fails the
     * assertion.
     */
    private var parent: StateChangeListener? = null
    private val dispatcher: LifecycleStateDispatcher = LifecycleStateDispatcher(lifecycle)
    /**
     * Host built around this manager and exposed as currentState.
     */
    private val registryLazy = lazy { MvpLifecycleManager(this) }
    /**
     * Maps each child component to its host and show flag; adding the same component again
     * replaces its entry.
     */
    private val observers = mutableMapOf<ComponentLifecycle, LifecycleEx>()
    private val lifecycle = lifecycle

    override fun onChanged(parent: StateChangeListener) {
        assertTrue(this.parent == null)
        this.parent = parent
    }

    override fun onTransition(fromState: LifecycleState, toState: LifecycleState, extra: Bundle, isBusy: Boolean) {
        // INIT is not a valid target and throws IllegalStateException.
        when (toState) {
            LifecycleState.CREATE -> {
                (lifecycle as? ExtendedLifecycle)?.onPause()
            }
            LifecycleState.STARTED -> {
                (lifecycle as? ExtendedLifecycle)?.onBeforeStart()
            }
            LifecycleState.ENTER -> {
                (lifecycle as? ExtendedLifecycle)?.onSaveInstance(extra)
            }
            LifecycleState.EXIT -> {
                (lifecycle as? ExtendedLifecycle)?.onBeforePause(extra)
            }
            LifecycleState.STOPPED -> {
                (lifecycle as? ExtendedLifecycle)?.onBeforeStop()
            }
            LifecycleState.DESTROY -> {
                (lifecycle as? ExtendedLifecycle)?.onBeforeDestroy()
            }
            else -> throw IllegalStateException()
        }
        // Copied first so that children added or removed by a callback do not disturb the loop.
        val values = observers.values.toTypedArray()
        values.forEach {
            dispatchEvent(it, extra, isBusy)
        }
        dispatcher.dispatchState(toState, extra)
    }

    fun addObserver(observer: ComponentLifecycle, show: Boolean = true): ComponentLifecycle {
        // Providers bring their own host; any other component is wrapped so that transitions reach
        // its callbacks through a LifecycleStateObserver.
        val manager = if (observer is TransitionHostProvider) {
            observer.transitionHost
        } else {
            MvpLifecycleManager(LifecycleStateObserver(observer))
        }
        (observer as? TransitionHostProvider)?.stateHolder?.onChanged(this)
        val entry = LifecycleEx(manager, show)
        observers[observer] = entry
        // Catches the new child up to this manager's current state straight away.
        dispatchEvent(entry)
        return observer
    }

    fun dispatchEvent(entry: LifecycleEx, extra: Bundle = Bundle(), isBusy: Boolean = false) {
        // Example: with this manager at ENTER, a child whose show is false is sent to EXIT, while
        // at STOPPED every child is sent to STOPPED whatever its flag. Nothing is sent while still
        // at INIT.
        val nextState = this.currentState.state
        if (nextState === LifecycleState.INIT) {
            return
        }
        if (nextState === LifecycleState.ENTER) {
            if (entry.show) {
                entry.lifecycleManager.transitionTo(LifecycleState.ENTER, extra, isBusy)
            } else {
                entry.lifecycleManager.transitionTo(LifecycleState.EXIT, extra, isBusy)
            }
        } else {
            entry.lifecycleManager.transitionTo(nextState, extra, isBusy)
        }
    }

    fun pauseObserver(observer: ComponentLifecycle) {
        // Unknown observers are ignored; the flag only changes the outcome while this manager is
        // at ENTER.
        observers[observer]?.also {
            it.show = false
            dispatchEvent(it)
        }
    }

    fun resumeObserver(observer: ComponentLifecycle) {
        observers[observer]?.also {
            it.show = true
            dispatchEvent(it)
        }
    }

    fun dispatchConfigurationChanged(configuration: Configuration) {
        // Presenters forward through their own manager so that their children are reached too; the
        // owner is told last.
        val components = observers.keys.toList()
        for (component in components) {
            if (component is LifecyclePresenter) {
                component.manager.dispatchConfigurationChanged(configuration)
            } else {
                component.onConfigurationChanged(configuration)
            }
        }
        lifecycle.onConfigurationChanged(configuration)
    }

    fun dispatchLowMemory() {
        val components = observers.keys.toList()
        for (component in components) {
            if (component is LifecyclePresenter) {
                component.manager.dispatchLowMemory()
            } else {
                component.onLowMemory()
            }
        }
        lifecycle.onLowMemory()
    }

    val currentState: TransitionHost
        get() = registryLazy.value

    override fun toString(): String {
        return lifecycle.toString()
    }

    class LifecycleEx(val lifecycleManager: TransitionHost, var show: Boolean) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LifecycleEx) return false

            if (lifecycleManager != other.lifecycleManager) return false
            if (show != other.show) return false

            return true
        }

        override fun hashCode(): Int {
            var result = lifecycleManager.hashCode()
            result = 31 * result + if (show) 1 else 0
            return result
        }

        override fun toString(): String {
            return "LifecycleEx(lifecycleManager=$lifecycleManager, show=$show)"
        }


    }
}
