/*
 * A callable that sets the given view's visibility to GONE.
 */
package app.publish.bottombar

import android.view.View

class HideWrapperAction(private val wrapper: View) : () -> Unit {
    override fun invoke() {
        wrapper.visibility = View.GONE
    }
}
