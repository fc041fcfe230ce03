package app.lorvetra.page

import android.view.View
import app.detail.util.LorveTraUtils
import com.ss.android.lorvetra.uimanager.BaseViewManager

/**
 * Base for per-view style handlers. Subclasses override applyStyle and resetStyle; the default
 * bodies do nothing.
 */
abstract class StyleApplier {

    open fun applyStyle(vm: BaseViewManager, view: View, styleName: String, value: String?) {
    }

    open fun resetStyle(vm: BaseViewManager, view: View, styleName: String) {
    }

    /**
     * Applies entries in the map's iteration order, one applyStyle call per key.
     */
    fun applyAttributes(vm: BaseViewManager, view: View, attributes: Map<String, String>) {
        for ((key, value) in attributes) {
            applyStyle(vm, view, key, value)
        }
    }

    /**
     * A null value returns the default without reporting. A malformed one is reported and falls
     * back, e.g. parseFloat("1.5", 0f) gives 1.5 but parseFloat("abc", 0f) gives 0.
     */
    fun parseFloat(value: String?, default: Float): Float {
        return try {
            if (value != null)
                value.toFloat()
            else
                default
        } catch (e: NumberFormatException) {
            LorveTraUtils.reportThrowable(e)
            default
        }
    }

    fun parseBoolean(value: String?, default: Boolean): Boolean {
        return try {
            if (value != null)
                value.toBoolean()
            else
                default
        } catch (e: NumberFormatException) {
            LorveTraUtils.reportThrowable(e)
            default
        }
    }

    fun orDefault(value: String?, default: String?): String? {
        return if (value == null) default else value
    }

    /**
     * parseInt("12px", 0) returns 0 and reports the NumberFormatException; parseInt(null, 0)
     * returns 0 silently.
     */
    fun parseInt(value: String?, default: Int): Int {
        return try {
            if (value != null)
                value.toInt()
            else
                default
        } catch (e: NumberFormatException) {
            LorveTraUtils.reportThrowable(e)
            default
        }
    }
}
