/*
 * A click handler that accepts the clicked view and ignores it.
 */
package app.feed.groupicon

import android.view.View

object EmptyClickAction : (View) -> Unit {
    override fun invoke(view: View) {
        // do nothing
    }
}
