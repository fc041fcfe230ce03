/*
 * Finishes the activity hosting the given filter group view when invoked as a no-argument
 * function.
 */
package app.feed.filter.model

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper

class FinishActivityAction(
    private val groupView : FilterGroupView?
) : () -> Unit {
    override fun invoke(){
        var ctx = groupView!!.context
        // unwrap a plain ContextWrapper to reach the hosting activity
        if (ctx is ContextWrapper && ctx !is ContextThemeWrapper) {
            ctx = ctx.baseContext
        }
        // Throws if the context, after one unwrap, is not an Activity.
        val activity = (ctx as? Activity)!!
        activity.finish()
    }


}
