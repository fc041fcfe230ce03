/*
 * Adapts a Kotlin function to View.OnClickListener, forwarding each clicked view.
 */
package app.profile.edit

import android.view.View

class InvokeClickListener(val callback: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        callback(view)
    }
}
