/*
 * Runs a route through filters one at a time. attach creates the next filter, pushes it on a stack
 * and binds it. When no filter is left, attach asks the interceptor and reports its answer to the
 * callback. complete backs up one step, resuming the previous filter with onStop, or fails when
 * only one is left. The end of attach, begin and cancel all pop the stack, calling onStart on each
 * filter.
 */
package app.router

import app.router.PageController.PageControllerFactory
import java.util.Stack

class RouteFilterChain(val routeAdapter: PageInterceptor,
                       val filterCreators: List<PageControllerFactory>,
                       val callback: (success: Boolean, errMsg: String?) -> Unit
) :
    PageLoader {

    private val filterIterator = filterCreators.listIterator()
    private val filterStack = Stack<PageController>()
    override fun attach(route: Route) {
        if (filterIterator.hasNext()) {
            val info = filterIterator.next()
            val filter = info.create().run {
                filterStack.push(this)
                this
            }
            filter.bind(route, this)
        } else {
            var shouldIntercept = false
            var errMsg: String? = null
            try {
                shouldIntercept = routeAdapter.shouldIntercept(route)
            } catch (e: Exception) {
                // A throwing interceptor counts as no interception, and its text becomes the error
                // message.
                errMsg = e.toString()
            }
            while (!filterStack.isEmpty()) {
                filterStack.pop().onStart()
            }
            callback(shouldIntercept, errMsg)
        }
    }

    override fun begin() {
        callback(true, null)

        while (!filterStack.isEmpty()) {
            filterStack.pop().onStart()
        }
    }

    override fun complete() {
        if (filterStack.size > 1) {
            // Rewinds the iterator so that the dropped filter is created anew when attach runs
            // again.
            filterIterator.previous()
            filterStack.pop()
            filterStack.peek().onStop()
        } else {
            callback(false, "filter abort")
        }
    }

    override fun cancel() {
        callback(false, "filter cancel")

        while (!filterStack.isEmpty()) {
            filterStack.pop().onStart()
        }
    }
}
