/*
 * Turns a lambda into a View click listener that receives the clicked view.
 */
package app.syletor.topic.ui

import android.view.View

class FunctionClickListener(
    private val clickAction: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        clickAction(v)
    }
}
