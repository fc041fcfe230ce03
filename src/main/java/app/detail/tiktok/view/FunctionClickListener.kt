/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view through.
 */
package app.detail.tiktok.view

import android.view.View

class FunctionClickListener(val callback: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.invoke(v)
    }
}
