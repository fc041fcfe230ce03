package shared.supreme.app.core.common.theme.style

import android.content.res.Resources
import android.graphics.Color

/**
 * The shared sheet and avatar-circle style: bottom sheets are white with rounded top corners;
 * the three overlapping circles step right by two thirds of their size.
 */
object ButtonStyle {
    private fun dp(value: Float): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic val sheetBackgroundColor: Int = Color.WHITE
    @JvmStatic val sheetCornerRadius: Int = dp(12f)
    @JvmStatic val sheetHeight: Int = dp(480f)

    @JvmStatic val circleSize: Int = dp(24f)
    @JvmStatic val circleCornerRadius: Int = circleSize / 2
    @JvmStatic val circleStrokeWidth: Int = dp(1.5f)
    @JvmStatic val secondCircleMargin: Int = circleSize * 2 / 3
    @JvmStatic val thirdCircleMargin: Int = circleSize * 4 / 3
    @JvmStatic val firstCircleColor: Int = Color.parseColor("#FFFFD25F")
    @JvmStatic val secondCircleColor: Int = Color.parseColor("#FF7ED3A1")
    @JvmStatic val thirdCircleColor: Int = Color.parseColor("#FF7FB4F5")
}
