/*
 * Wraps a lambda as a View.OnClickListener, passing it each clicked view.
 */
package app.clean.lightnum

import android.view.View

class ClickCallbackAdapter(
        private val callback: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        callback(v)
    }

}
