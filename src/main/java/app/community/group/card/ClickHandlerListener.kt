/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing each clicked view through unchanged.
 */
package app.community.group.card

import android.view.View

internal class ClickHandlerListener(val clickHandler: (v: View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        clickHandler(v)
    }
}
