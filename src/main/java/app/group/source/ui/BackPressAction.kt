/*
 * Finds the Activity behind the header layout's context and sends it a back press.
 */
package app.group.source.ui

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper

class BackPressAction(val headerLayout: SourceHeaderLayout) : () -> Unit {
  override fun invoke() {
    val context = headerLayout.getContext()
    // An Activity is itself a ContextThemeWrapper, so it takes the else branch; the !! throws if
    // neither branch yields an Activity.
    val activity =
        if (context is ContextWrapper && context !is ContextThemeWrapper)
            context.baseContext as? Activity
        else context as? Activity
    activity!!.onBackPressed()
  }
}
