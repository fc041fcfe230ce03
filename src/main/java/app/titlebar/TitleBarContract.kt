/*
 * Defines the calls a title bar presenter offers: reset, expand, subject mode, theme, a menu
 * callback and attaching a touch listener. The companion computes once the title bar height plus
 * the platform status bar height.
 */
package app.titlebar

import android.app.Application
import androidx.annotation.ColorInt
import app.anim.config.Dimens
import app.gesture.listener.TouchListener
import app.toolkit.ToolkitContext

interface TitleBarContract {

    fun reset()

    fun expandTitleBar(expand: Boolean)

    companion object {
        // Fixed when the companion first initialises. A failed status bar lookup counts as 0.
        val totalTitleBarHeight: Int

        init {
            // ToolkitContext.application must already hold an Application before the companion is
            // first used, or this cast throws.
            val context = ToolkitContext.application as Application

            val statusBarHeight = try {
                // 系统框架里的资源
                val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (id > 0) context.resources.getDimensionPixelSize(id) else 0
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }

            totalTitleBarHeight = Dimens.titleBarHeight + statusBarHeight
        }
    }

    fun setSubjectMode2(subjectMode: Boolean)

    fun setMenuClickListener(menuClickListener: () -> Unit)

    fun setStatusBarTheme(darkMode: Boolean, @ColorInt bgColor: Int)

    fun attachContentView(listener: TouchListener?)

    interface ExpandStateListener {
        fun onExpandStateChanged(expanded: Boolean)
    }
}
