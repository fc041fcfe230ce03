package ui.toast

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A toast drawn as a dialog over an activity: an icon above a line of text on a dark rounded
 * panel. The caller fills iconView and textView, calls applyLayout, shows dialog and posts
 * dismissRunnable on handler to hide it. Once the activity finishes it is released and shows
 * nothing more.
 */
class ToastDialog(private val activity: Activity) {

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val iconView = ImageView(activity)
    @JvmField val textView = TextView(activity)
    @JvmField val dialog = Dialog(activity)

    @JvmField val dismissRunnable = Runnable {
        if (dialog.isShowing && !isReleased) {
            dialog.dismiss()
        }
    }

    val isReleased: Boolean
        get() = activity.isFinishing

    init {
        val padding = dp(16f)
        val panel = LinearLayout(activity)
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER
        panel.setPadding(padding, padding, padding, padding)
        panel.background = GradientDrawable().apply {
            setColor(Color.argb(0xCC, 0, 0, 0))
            cornerRadius = dp(6f).toFloat()
        }
        panel.addView(iconView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        textView.setTextColor(Color.WHITE)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        textView.gravity = Gravity.CENTER
        panel.addView(textView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(8f)
        })
        dialog.setContentView(panel)
        dialog.setCanceledOnTouchOutside(true)
    }

    /** Sizes the window to its content and lets touches pass to the page under it. */
    fun applyLayout() {
        val window = dialog.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    private fun dp(value: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.resources.displayMetrics).toInt()
}
