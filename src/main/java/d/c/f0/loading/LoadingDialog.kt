/*
 * Shows a centered, non-cancelable loading dialog over an activity held weakly, with an optional
 * text line. The dialog is created once and reused; each show call re-inflates the layout, resets
 * the text and shows it again.
 */
package d.c.f0.loading

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bytedance.mediachooser.R
import java.lang.ref.WeakReference

// loadingText starts out as the constructor text and is shown only when non-empty.
class LoadingDialog(activity: Activity, text: String?) {

    var loadingText: String? = text
    var activityRef: WeakReference<Activity>? = WeakReference(activity)
    var dialog: ActivityDialog? = null

    fun show() {
        // Nothing is shown once the weakly held activity has been collected.
        if (activityRef?.get() == null) {
            return
        }
        val activity = activityRef?.get()
        if (this.dialog == null) {
            dialog = ActivityDialog(activity, R.style.media_chooser_loading_dialog_style)
        }
        // Neither back presses nor outside touches dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        val win = dialog?.window
        win?.setGravity(Gravity.CENTER)
        win?.setBackgroundDrawableResource(R.color.transparent)

        val v = LayoutInflater.from(activity).inflate(R.layout.mc_loading_dialog, null)
        val loadingTextView = v.findViewById<TextView>(R.id.loading_dialog_text)
        if (!TextUtils.isEmpty(loadingText)) {
            loadingTextView.visibility = View.VISIBLE
            loadingTextView.text = loadingText
        } else {
            loadingTextView.visibility = View.GONE
        }
        dialog?.setContentView(v)
        // An exception from show is swallowed, leaving the dialog hidden without reaching the
        // caller.
        try {
            dialog?.show()
        } catch (e: Exception) {
        }
    }

}
