/*
 * Hosts the containers of one Activity or Fragment screen. It keeps them in a ContainerManager
 * registry, sends events and supplier lookups through that registry, and attaches each container
 * to the given Lifecycle. When that Lifecycle reaches ON_DESTROY, every container is unregistered
 * and detached, and the registry is released. If the Lifecycle is null, containers get no
 * lifecycle callbacks and this class never tears them down.
 */
package com.ss.android.news.article.framework.runtime

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.container.api.Container
import app.container.api.ContainerEvent
import app.container.api.ServiceMarker
import app.container.log.Tagged
import app.container.manager.ContainerHost
import app.container.manager.ContainerManager
import app.container.manager.ContainerManager2

/**
 * 操作的是：ContainerRegistry
 */
class DefaultHostRuntime(
    private val activity: Activity?,
    private val fragment: Fragment?,
    private val lifecycle: Lifecycle?
) : ContainerHost, Tagged {
    /**
     * Fixed at true; nothing in this class changes it.
     */
    val active: Boolean = true
    /**
     * The registry owns the registered containers. Event dispatch and supplier lookup both go
     * through it.
     */
    private val containerRegistry: ContainerManager2 = ContainerManager()

    init {
        lifecycle?.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun destroy() {
                // For each container, onUnregister runs while its runtime is still set, so it can
                // still reach the host. After that the container stops receiving lifecycle
                // callbacks, leaves the registry and loses its runtime, so any later
                // notifyContainerEvent from it only logs an error.
                containerRegistry.getComponents()
                    .forEach {
                        it.onUnregister()
                        lifecycle?.removeObserver(it)
                        containerRegistry.removeComponent(it)
                        it.setRuntime(null)
                    }
                containerRegistry.release()
            }
        })
    }

    override fun <T : Container> addComponent(container: T) {
        with(container) {
            // The runtime is set first, so the container can already use the host when onRegister
            // runs and in any lifecycle callbacks. AndroidX addObserver replays the events the
            // lifecycle has already passed: a container added after ON_RESUME gets onCreate,
            // onStart and onResume before onRegister runs.
            setRuntime(this@DefaultHostRuntime)
            containerRegistry.addComponent(container);
            lifecycle?.addObserver(container)
            onRegister()
        }
    }

    override fun dispatchEvent(containerEvent: ContainerEvent<*>) {
        containerRegistry.dispatchEvent(containerEvent)
    }

    override fun getFragment(): Fragment? {
        return fragment
    }

    override fun getActivity(): Activity? {
        return activity
    }

    override fun <T : ServiceMarker> getSupplier(clazz: Class<out T>): T? {
        // Because T is erased, as? T only checks the erased bound ServiceMarker. A supplier of the
        // wrong type therefore does not turn into null here; it fails with a ClassCastException
        // where the caller uses it as T.
        return containerRegistry.getSupplier(clazz) as? T
    }

    override fun getTAG(): String {
        return DefaultHostRuntime::class.java.simpleName
    }

}
