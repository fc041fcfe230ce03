/*
 * Reports screen and navigation-bar sizes for the default display. Per-activity checks go through
 * the shared instance. The companion's screen sizes are read from the application context once, at
 * class initialization, and stay fixed afterwards.
 */
package app.detail.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.WindowManager
import com.bytedance.common.utility.UIUtils
import com.ss.android.common.app.AbsApplication

class ScreenMetrics private constructor() {

    /**
     * Reads the platform's navigation_bar_height dimension in pixels, whether or not the bar is
     * currently visible.
     */
    fun getNavigationBarHeight(context: Context) =
        context.getResources().getDimensionPixelSize(
            context.getResources().getIdentifier(
                "navigation_bar_height",
                "dimen",
                "android"
            )
        )

    fun isNavigationBarShown(activity: Activity): Boolean {
        var result = false
        try {
            val rect = Rect()
            val decorView = if (activity.getWindow() != null) activity.getWindow().decorView else null
            if (decorView != null) {
                decorView.getWindowVisibleDisplayFrame(rect)
                // The bar counts as shown when the visible frame ends above the decor view's
                // bottom, e.g. 2270 against 2400 gives true; a missing window or any thrown error
                // leaves false.
                result = rect.bottom < decorView.getHeight()
            }
        } catch (th: Throwable) {
        }
        return result
    }

    companion object {
        @JvmField
        var cachedHeight = 0

        @JvmField
        var cachedWidth = 0

        @JvmField
        val instance = ScreenMetrics()

        /**
         * Uses getRealSize, which includes the system bars; only the y value of the two-slot array
         * is kept.
         */
        @JvmField
        val realScreenHeight =
            IntArray(2).let {
                val real = Point()
                (AbsApplication.getInst().getSystemService("window") as WindowManager)
                    .getDefaultDisplay()
                    .let { display ->
                        display.getMetrics(DisplayMetrics())
                        display.getRealSize(real)
                    }
                it[0] = real.x
                it[1] = real.y
                it
            }[1]

        @JvmField
        val screenWidth = UIUtils.getScreenWidth(AbsApplication.getInst())

        @JvmField
        val screenHeight = UIUtils.getScreenHeight(AbsApplication.getInst())
    }
}
