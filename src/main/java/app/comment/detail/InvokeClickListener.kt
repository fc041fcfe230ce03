/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view through.
 */
package app.comment.detail

import android.view.View

class InvokeClickListener(val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        action.invoke(v)
    }
}
