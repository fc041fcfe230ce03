/*
 * Hides the keyboard, then sends a back press to the activity found from the view's context.
 */
package app.link.input

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper

class FinishAction(
    private val linkInputView : LinkInputView
) : () -> Unit {
    override fun invoke() {
        linkInputView.hideKeyboard()
        var context: Context = linkInputView.context
        // Unwrap a plain ContextWrapper to reach the hosting activity
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        // Only one plain wrapper layer is removed; an Activity is itself a ContextThemeWrapper, so
        // it is never unwrapped.
        val activity = context as? Activity
        activity!!.onBackPressed()
    }
}
