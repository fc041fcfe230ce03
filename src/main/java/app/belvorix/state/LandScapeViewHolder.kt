/*
 * Base for one piece of landscape UI, pairing a root view with its adapter. JSON callbacks chain
 * from the holder to its adapter through next().
 */
package app.belvorix.state

import android.view.View
import android.widget.RelativeLayout
import json.callback.ChainedJsonCallback
import app.helper.AppHelper
import org.json.JSONObject

internal abstract class LandScapeViewHolder<T : LandScapeAdapter>(
    var rootView: View, var adapter: T
) : ChainedJsonCallback {

    open val isEnabled = true

    /**
     * Results are ignored by default; subclasses override this to react.
     */
    override fun onResult(params: JSONObject) {
    }

    override fun next(): ChainedJsonCallback? {
        return this.adapter
    }

    open fun sendEvent(event: String, params: JSONObject?) {
        // Passes this holder as the callback, so any results start here and then follow next() to
        // the adapter.
        AppHelper.sendNodeEvent(event, params, this)
    }

    abstract fun createLayoutParams(): RelativeLayout.LayoutParams
    abstract fun onAttach()
    abstract fun onDetach()
}
