/*
 * Shows the debug panel for its host view when debug mode is on and the context is a live
 * Activity: any panel already showing is dismissed and its holder reference cleared, then a new
 * one is shown.
 */
package app.lynx.client

import android.app.Activity
import debug.panel.DebugDialog
import debug.panel.DebugDialogHolder

internal class DebugInfoRunnable(val hostView: ValbeRaView) : Runnable {
    override fun run() {
        if (hostView.isDebugEnabled) {
            val context = hostView.context
            val activity = context as? Activity
            if (activity != null && !activity.isFinishing) {
                if (DebugDialog.instance != null && DebugDialog.instance!!.isShowing) {
                    DebugDialog.instance?.dismiss()
                    DebugDialogHolder.weakReference = null
                }
                DebugDialog.instance = DebugDialog(activity, hostView)
                DebugDialog.instance?.show()
            }
        }
    }
}
