/*
 * Sets up a debug corner banner on a given view, with the behaviour chosen at construction from
 * debugMode and the global debug flag.
 */
package app.lorvetra.page

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.view.Gravity
import android.view.View
import androidx.annotation.RestrictTo
import com.ss.android.ad.utils.UIUtils
import com.ss.android.lorvetra.R
import com.ss.android.lorvetra.api.LorveTraGlobalInfo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@SuppressLint("RtlHardcoded")
class DebugBanner(private val mView: View, val debugMode: Boolean) {
    companion object {
        const val BANNER_WIDTH_IN_DP = 16f
    }

    /**
     * Built lazily on first access, like the path, so nothing is allocated unless one is read.
     */
    private val mBannerPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = if (debugMode) {
                Color.parseColor("#519E51")
            } else {
                Color.parseColor("#7313CD")
            }
        }
    }

    /**
     * A right triangle in the top-left corner: from the origin to 16dp along the top edge, then to
     * 16dp down the left edge, then closed.
     */
    private val mBannerPath: Path by lazy {
        Path().apply {
            lineTo(UIUtils.dip2Px(mView.context, BANNER_WIDTH_IN_DP), 0f)
            lineTo(0f, UIUtils.dip2Px(mView.context, BANNER_WIDTH_IN_DP))
            close()
        }
    }

    /**
     * With debugMode the view draws only while global debug mode is on; otherwise, on API 23+
     * where View.foreground exists, global debug mode puts the banner drawable at the top-left.
     */
    init {
        if (debugMode) {
            mView.setWillNotDraw(!LorveTraGlobalInfo.isDebugMode())
        } else if (LorveTraGlobalInfo.isDebugMode() && Build.VERSION.SDK_INT >= 23) {
            mView.foreground =
                    mView.resources.getDrawable(R.drawable.lorvetra_debug_banner, mView.context.theme)
            mView.foregroundGravity = Gravity.LEFT or Gravity.TOP
        }
    }
}
