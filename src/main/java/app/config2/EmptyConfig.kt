/*
 * Implements ContainerController with no state of its own: the setters, reload, release and
 * runWhenReady do nothing, and each query returns a fixed value.
 */
package app.config2

import java.util.concurrent.CopyOnWriteArrayList
import valbera.core.callbacks.ContainerController
import valbera.core.state.ViewState
import resource.ResourceBase
import resource.config.base.ResourceConfigBase

class EmptyConfig : ContainerController {

    override fun setVisible(visible: Boolean) {
        // do nothing
    }

    override fun setInterceptors(configs: CopyOnWriteArrayList<ResourceConfigBase>) {
        // do nothing
    }

    override fun reload() {
        // do nothing
    }

    override fun isReady(): Boolean {
        return true
    }

    /**
     * The listener is never invoked, even though isReady reports true.
     */
    override fun runWhenReady(listener: () -> Unit) {
        // do nothing
    }

    override fun release() {
        // do nothing
    }

    override fun checkOptions(option: ResourceBase): Boolean {
        return false
    }

    /**
     * Returns null rather than an empty list, so callers must handle a missing tag list.
     */
    override fun getTags(): MutableList<String>? {
        return null
    }

    /**
     * A new empty map is made on each call, so anything a caller puts into it is not kept.
     */
    override fun getExtras(): MutableMap<String, Any> {
        return mutableMapOf()
    }

    override fun getViewState(): ViewState {
        return ViewState()
    }

    override fun getSessionId(): String? {
        return null
    }

    override fun isDebugMode(): Boolean {
        return true
    }
}
