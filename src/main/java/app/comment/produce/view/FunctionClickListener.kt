/*
 * Adapts a Kotlin function to View.OnClickListener, passing each clicked view.
 */
package app.comment.produce.view

import android.view.View

class FunctionClickListener(private val clickCallback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        clickCallback(v)
    }
}
