/*
 * Singleton ToastService that shows toasts from the application context. Each call posts its work
 * with postWithDelay on MainThreadExecutor, so the toast is built on the main thread whichever
 * thread calls it.
 */
package cn.lorrarex.android.toolkit.core.toast

import android.app.Application
import android.widget.Toast
import app.toolkit.ToolkitContext
import app.async.MainThreadExecutor
import common.base.core.util.thread.postWithDelay

object DefaultToastService : ToastService {
    override fun showLongToast(text: String) {
        MainThreadExecutor.postWithDelay {
            // The cast throws ClassCastException if ToolkitContext.application is not an
            // Application.
            Toast.makeText(
                ToolkitContext.application as Application,
                text,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun showShortToast(text: String) {
        MainThreadExecutor.postWithDelay {
            Toast.makeText(
                ToolkitContext.application as Application,
                text,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
