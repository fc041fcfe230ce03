/*
 * Handles a cancel tap by finding the Activity that hosts the TextView, reporting RESULT_CANCELED
 * and running the back-press path.
 */
package app.album.ui.list

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView

class CancelClickListener(private val textView: TextView) : View.OnClickListener {
    override fun onClick(view: View?) {
        var context: Context = textView.context
        // 取出所在的 Activity
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        // Activity is itself a ContextThemeWrapper, so only one outer wrapper is peeled off. Any
        // other context makes the !! throw.
        val activity = (context as? Activity)!!
        activity.setResult(Activity.RESULT_CANCELED)
        activity.onBackPressed()
    }
}
