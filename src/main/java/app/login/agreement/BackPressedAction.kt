/*
 * Forwards a title bar back tap to its hosting Activity. The title bar's context must be an
 * Activity after at most one unwrap, or the call throws.
 */
package app.login.agreement

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper

/**
 * 将返回操作交给宿主 Activity 处理
 */
class BackPressedAction(private val titleBarView: TitleBarView) : () -> Unit {

    override fun invoke() {
        var application: Context? = titleBarView.context
        // An Activity is itself a ContextThemeWrapper and passes unchanged; only one plain
        // ContextWrapper layer is removed.
        if (application is ContextWrapper && application !is ContextThemeWrapper) {
            application = application.baseContext
        }
        (application as? Activity)!!.onBackPressed()
    }
}
