package com.bytedance.ugc.glue

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.util.Locale

/** View helpers of the ugc components. */
object UGCViewUtils {
    /** A count as shown on buttons: digits below 10000, then "1.2万", and "3.4亿" from 10^8 (".0" dropped). */
    @JvmStatic
    fun getDisplayNum(count: Long): String = when {
        count < 10_000L -> count.toString()
        count < 100_000_000L -> shortUnit(count / 1_000.0 / 10.0) + "万"
        else -> shortUnit(count / 10_000_000.0 / 10.0) + "亿"
    }

    @JvmStatic
    fun getDisplayNum(count: Int): String = getDisplayNum(count.toLong())

    private fun shortUnit(value: Double): String =
        String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10).removeSuffix(".0")

    /** The FragmentActivity the view's context wraps, or null. */
    @JvmStatic
    fun getFragmentActivity(view: View?): FragmentActivity? {
        var context: Context? = view?.context
        while (context is ContextWrapper) {
            if (context is FragmentActivity) return context
            context = context.baseContext
        }
        return null
    }
}
