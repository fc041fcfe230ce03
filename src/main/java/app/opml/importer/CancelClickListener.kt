/*
 * Confirms leaving the import screen: it cancels any running import job, tells the callback, then
 * finishes the hosting activity.
 */
package app.opml.importer

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View

class CancelClickListener(private val owner: ImportOpmlView):View.OnClickListener{
    override fun onClick(v: View?) {
        owner.importJob?.cancel()
        owner.callback.onCancel()
        // Unwrap a plain context wrapper to reach the hosting activity
        var activityContext = owner.context
        // A ContextThemeWrapper is not unwrapped, because an Activity is itself one.
        if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
            activityContext = activityContext.baseContext
        }
        (activityContext as? Activity)!!.finish()

    }

}
