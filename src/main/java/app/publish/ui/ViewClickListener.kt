/*
 * Adapts a Kotlin lambda to View.OnClickListener by forwarding each clicked view to it.
 */
package app.publish.ui

import android.view.View

class ViewClickListener(private val action: (v: View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        action(v)
    }

}
