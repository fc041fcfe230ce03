/*
 * Abstract base for containers: each one holds a ContainerHost reference, sends supplier lookups
 * and outgoing events to that host, and by default only logs the events it receives.
 * DefaultHostRuntime.addComponent sets the host before calling onRegister, and its ON_DESTROY
 * handler calls onUnregister and then clears the host back to null. While no host is set, supplier
 * lookups return null and outgoing events are dropped. The lifecycle overrides only call the
 * Container defaults, so subclasses override them to react to their screen's lifecycle.
 */
package com.ss.android.news.article.framework.container

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.container.api.Container
import app.container.api.ContainerEvent
import app.container.api.ServiceMarker
import app.container.log.AppLogger
import app.container.manager.ContainerHost
import app.util2.StringLogUtils

/**
 * The JvmName annotations rename the property's generated accessors to runtimeHost, because their
 * default JVM names would clash with the explicit getRuntime/setRuntime overrides below.
 */
abstract class BaseContainer(@get:JvmName("runtimeHost") @set:JvmName("runtimeHost") var runtime: ContainerHost? = null) : Container {

    override fun getRuntime(): ContainerHost? = runtime

    override fun setRuntime(runtime: ContainerHost?) {
        this.runtime = runtime
    }

    override fun getHostRuntime(): ContainerHost? {
        return runtime
    }

    override fun onRegister() {
    }

    override fun onUnregister() {
    }

    /**
     * Returns null when no host is attached; otherwise the host's registry answers. The result is
     * typed as ServiceMarker, so callers cast it to the concrete supplier type themselves.
     */
    fun <T : ServiceMarker> getSupplier(clazz: Class<out T>): ServiceMarker? {
        return getHostRuntime()?.getSupplier(clazz)
    }

    override fun getTAG(): String {
        return StringLogUtils.tagOf(this)
    }

    /**
     * The default handling only logs the event; subclasses override this to act on events
     * dispatched through the host's registry.
     */
    override fun handleContainerEvent(event: ContainerEvent<*>) {
        AppLogger.logInfo(getTAG(), "handleContainerEvent, $event")
    }

    /**
     * Wraps the name and payload into a ContainerEvent and sends it down the same path as the
     * overload below.
     */
    fun notifyContainerEvent(name: String, d: Any?) {
        notifyContainerEvent(ContainerEvent(name, d))
    }

    override fun notifyContainerEvent(event: ContainerEvent<*>) {
        // Without a host the event is not queued or retried; it is lost and only an error is
        // logged. This happens before registration and again after the host's destroy handler
        // clears the runtime.
        if (getHostRuntime() == null) {
            AppLogger.logError(getTAG(),
                "Event dispatch fail due to Host runtime is NULL ! " +
                        "You should register [${getTAG()}] by ContainerRuntime first!"
            )
        } else {
            getHostRuntime()?.dispatchEvent(event)
        }
    }

    /**
     * These annotations let the Lifecycle that DefaultHostRuntime adds this container to call the
     * matching method for each lifecycle event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate() {
        super.onCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        super.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() {
        super.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        super.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        super.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        super.onStop()
    }
}
