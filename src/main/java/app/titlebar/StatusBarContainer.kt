/*
 * Vertical layout whose first child is a spacer as tall as the system status bar, so children
 * added later sit below it. Subject mode is passed on to titleBarView.
 */
package app.titlebar

import android.content.Context
import android.view.View
import android.widget.LinearLayout

class StatusBarContainer(context: Context) : LinearLayout(context) {

    // 状态栏
    val statusBarSpacer = View(context)

    lateinit var titleBarView: TitleBarView

    /**
     * Looks up the platform status_bar_height dimension by name. A missing id or any error gives
     * 0, which collapses the spacer.
     */
    val statusBarHeight = try {
        // 系统框架里的资源
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }

    init {
        orientation = VERTICAL
        addView(statusBarSpacer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight))
    }

    /**
     * titleBarView is lateinit and must be assigned before this is called.
     */
    fun setSubjectMode(subjectMode: Boolean) {
        titleBarView.setSubjectMode(subjectMode)
    }
}
