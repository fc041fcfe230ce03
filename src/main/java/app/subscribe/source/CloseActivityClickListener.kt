/*
 * Closes the Activity that hosts the presenter's SourceHeaderView when clicked. One layer of plain
 * ContextWrapper is unwrapped first, while ContextThemeWrapper contexts are used as they are.
 */
package app.subscribe.source

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View

class CloseActivityClickListener(val presenter: SourceHeaderView) : View.OnClickListener {
    override fun onClick(v: View) {
        var context = presenter.context
        // Unwrap a plain ContextWrapper to reach the hosting Activity
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        (context as? Activity)!!.finish()
    }
}
