/*
 * Base for components driven by their own LifecycleManager. The manager's currentState serves as
 * the transition host and the manager itself as the state holder, so a parent manager's
 * addObserver can adopt the component and link itself as parent. The callbacks are empty hooks for
 * subclasses to extend.
 */
package app.lifecycle3

import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.CallSuper

abstract class LifecycleComponent : ComponentLifecycle, TransitionHostProvider {

    /**
     * Built on first use of lifecycleManager, with this component as its target.
     */
    protected val managerLazy = lazy { LifecycleManager(this) }

    override fun getTransitionHost(): TransitionHost {
        return lifecycleManager.currentState
    }

    val lifecycleManager: LifecycleManager
        get() = managerLazy.value

    val isStateActive: Boolean
        get() = lifecycleManager.currentState.isAlive

    override fun getStateHolder(): StateChangeListener {
        return lifecycleManager
    }

    @CallSuper
    override fun onResume(extra: Bundle) {}

    @CallSuper
    override fun onStart() {}

    @CallSuper
    override fun onPause(extra: Bundle) {}

    @CallSuper
    override fun onStop() {}

    @CallSuper
    override fun onConfigurationChanged(newConfig: Configuration) {}

    @CallSuper
    override fun onLowMemory() {}

    @CallSuper
    override fun onSaveState(outState: Bundle) {}

    @CallSuper
    override fun onRestoreState(savedInstanceState: Bundle) {}
}
