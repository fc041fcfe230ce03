package lib.common.ui.base.util

import android.content.Context
import android.util.DisplayMetrics

/** Screen sizes and dp to px conversion, from the display metrics read at init (or on first use). */
object DimenUtils {
    private var metrics: DisplayMetrics? = null
    private var density: Float = 0f

    @JvmStatic
    fun initDisplayMetrics(context: Context) {
        metrics = context.resources.displayMetrics
    }

    @JvmStatic
    fun initDensity(context: Context) {
        density = context.resources.displayMetrics.density
    }

    private fun metrics(context: Context): DisplayMetrics = metrics ?: context.resources.displayMetrics.also { metrics = it }

    @JvmStatic
    fun screenWidth(context: Context): Int = metrics(context).widthPixels

    @JvmStatic
    fun screenHeight(context: Context): Int = metrics(context).heightPixels

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        if (density == 0f) initDensity(context)
        return (dp * density + 0.5f).toInt()
    }
}
