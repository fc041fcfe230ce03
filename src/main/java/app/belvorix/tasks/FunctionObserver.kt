/*
 * Forwards each LiveData change to a lambda and discards its result.
 */
package app.belvorix.tasks

import androidx.lifecycle.Observer

class FunctionObserver(val callback: (Any?) -> Any) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        callback.invoke(t)
    }
}
