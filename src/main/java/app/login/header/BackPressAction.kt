/*
 * Back-arrow action for the header: it resolves the header's context to an Activity and calls that
 * Activity's onBackPressed.
 */
package app.login.header

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper

class BackPressAction(headerLayout: HeaderLayout) : () -> Unit {
    private val headerLayout = headerLayout
    override fun invoke() {
        val context = headerLayout.context.let {
            // Plain wrappers are unwrapped one level, but a ContextThemeWrapper is kept as is.
            if (it is ContextWrapper && it !is ContextThemeWrapper) {
                it.baseContext
            } else {
                it
            }
        }
        (context as? Activity)!!.onBackPressed()
    }
}
