package app.widget.style

import android.content.res.Resources
import android.graphics.Color

/** Sizes and colours of the app's state buttons (pixels from dp at the display's density). */
object ButtonStyle {
    private fun dp(value: Float): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic val disabledTextColor: Int = Color.parseColor("#FF999999")
    @JvmStatic val cornerRadius: Float = dp(4f).toFloat()
    @JvmStatic val textLeftMargin: Int = dp(16f)
    @JvmStatic val iconSize: Int = dp(20f)
    @JvmStatic val iconMargin: Int = dp(12f)
    @JvmStatic val iconLeftMargin: Int = dp(4f)
}
