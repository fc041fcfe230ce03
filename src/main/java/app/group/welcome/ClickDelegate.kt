/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing each clicked view through.
 */
package app.group.welcome

import android.view.View

internal class ClickDelegate(private val clickAction: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        clickAction(view)
    }
}
