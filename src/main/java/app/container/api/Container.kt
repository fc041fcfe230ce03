/*
 * Defines the contract for a container component that receives container events, can observe an
 * androidx Lifecycle and carries a tag. Implementers must supply the runtime accessors and the
 * register and unregister hooks.
 */
package app.container.api

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.container.log.Tagged
import app.container.manager.ContainerHost

public interface Container :
    ContainerEventListener,
    LifecycleObserver,
    Tagged {

    public fun getHostRuntime(): ContainerHost?

    public fun getRuntime(): ContainerHost?

    public fun notifyContainerEvent(event: ContainerEvent<*>)

    /**
     * The lifecycle callbacks default to no-ops, so an implementer overrides only the events it
     * needs. They fire only once the object is added as an observer to a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public fun onDestroy() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public fun onPause() {
    }

    public fun onRegister()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public fun onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public fun onStop() {
    }

    public fun onUnregister()

    public fun setRuntime(runtime: ContainerHost?)
}
