/*
 * After the view's next layout, finds the hosting SubpageActivity through the page's context and
 * has it update its container height.
 */
package app.link.input

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import app.subpage.SubpageActivity

class LayoutChangeListener(private val endAction: LinkPage) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener detaches itself first, so each instance fires only once, on the first
        // layout after it is added.
        v.removeOnLayoutChangeListener(this)

        val page = endAction
        val context: Context = page.context
        val activity =
            ((if ((context is ContextWrapper) && context !is ContextThemeWrapper) context
                .baseContext else context) as? Activity)!!
        // This cast throws if the activity is not a SubpageActivity.
        val it = activity as SubpageActivity<*>
        it.updateContainerHeight()
    }
}
