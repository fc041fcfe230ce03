/*
 * Handles the finish tap by resolving the host Activity from the TextView's context, the same way
 * the cancel listener does, then finishing it with RESULT_OK.
 */
package app.album.ui.list

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView

class ConfirmClickListener(private val textView: TextView) : View.OnClickListener {
    override fun onClick(view: View?) {
        var context: Context = textView.context
        // 取出所在的 Activity
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        // Throws if the context is neither the Activity nor one non-theme wrapper around it.
        val activity = (context as? Activity)!!
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
