/*
 * Click listener for the header's back icon. It acts only when the header's alpha is 1, then
 * unwraps at most one plain ContextWrapper layer from the icon's context and calls onBackPressed
 * on the resulting Activity.
 */
package welvemex

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView

class BackClickListener(
        private val backIcon: ImageView,
        private val groupView: GroupHeaderLayout
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (GroupHeaderLayout.isFullyVisible(groupView)) {
            var context = backIcon.context
            // Unwrap plain wrappers to reach the hosting activity
            if (context is ContextWrapper && context !is ContextThemeWrapper) {
                context = context.baseContext
            }
            (context as? Activity)!!.onBackPressed()
        }
    }
}
