/*
 * Holds the registries that route dispatch reads: controller factories, interceptors by scheme and
 * rules by path. A dispatch finds the interceptor for the route's scheme, sets the rule for its
 * path and runs a filter chain. Starting a dispatch cancels any chain still running, and only the
 * latest chain may report back.
 */
package app.router

import android.content.Context
import app.router.PageController.PageControllerFactory
import java.lang.ref.WeakReference

object Router {
    private val filters = arrayListOf<PageControllerFactory>()
    private val adapters = LinkedHashMap<String, PageInterceptor>()

    private val rules = LinkedHashMap<String, RouteRule>()
    /**
     * Weak so this object does not keep a chain alive; it is cleared when its chain reports.
     */
    private var currentCall = WeakReference<PageLoader?>(null)

    private class FilterCreator(private val filterCreator: () -> PageController) :
        PageControllerFactory {
        override fun create(): PageController {
            return filterCreator()
        }
    }

    fun route(
        context: Context,
        url: String,
        from: String,
    ): Route {
        return Route(
            context,
            url,
            from
        ) { route, callback ->
            val adapter = adapters[route.scheme]
            if (adapter != null) {
                currentCall.get()?.cancel()

                val nodeRef = rules[route.path]
                route.nodeRef = nodeRef

                var self: Any? = null
                val chain = RouteFilterChain(adapter, filters) { result, message ->
                    if (currentCall.get() === self) {
                        currentCall.clear()
                        callback(result, message)
                    }
                }
                // self is filled after construction so the callback can tell whether its chain is
                // still the current one. Results from a replaced chain are dropped.
                self = chain
                currentCall = WeakReference(chain)
                chain.attach(route)
            } else {
                callback(false, "adapter not found with scheme: ${route.scheme}")
            }
        }
    }

    fun addFilter(filterCreator: () -> PageController) {
        filters.add(FilterCreator(filterCreator))
    }

    fun addInterceptor(filterCreator: () -> PageController) = addFilter(filterCreator)

    /** Routes of this scheme go to [adapter] once the filters pass them. */
    fun addSchemaPrefixRouter(scheme: String, adapter: PageInterceptor) {
        adapters[scheme] = adapter
    }

    fun addClassRouter(path: String, rule: RouteRule) {
        rules[path] = rule
    }
}
