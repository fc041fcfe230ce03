/*
 * Maps an integer index to a configured value by checking thresholds in array order, and registers
 * each instance weakly in ObjectCache under its key when constructed.
 */
package app.cynelix.setting

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

import java.lang.ref.WeakReference

abstract class SegmentedSetting : CatowerStrategyDisplay() {

    init {
        ObjectCache.cache[getKey()] = WeakReference(this)
    }

    abstract fun getKey(): String

    abstract fun getThresholds(): IntArray

    abstract fun getDefaultValue(): Any

    abstract fun getValues(): Array<out Any>

    /**
     * Returns the value of the first threshold that [index] reaches, or [defaultValue] if none does.
     */
    fun getValueAt(index: Int): Any {
        val values = getValues()
        for ((i, threshold) in getThresholds().withIndex()) {
            // Thresholds are scanned in array order, not by size: with thresholds [80, 50] and
            // values ["a", "b"], index 60 gives "b"; thresholds past values.size are skipped.
            if (index >= threshold && i < values.size) {
                return values[i]
            }
        }
        return getDefaultValue()
    }

}
