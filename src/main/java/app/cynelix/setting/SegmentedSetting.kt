package app.cynelix.setting

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

import java.lang.ref.WeakReference

abstract class SegmentedSetting<T> : CatowerStrategyDisplay() {

    init {
        ObjectCache.cache[key] = WeakReference(this)
    }

    abstract val key: String

    abstract val thresholds: IntArray

    abstract val defaultValue: T

    abstract val values: Array<T>

    /**
     * Returns the value of the first threshold that [index] reaches, or [defaultValue] if none does.
     */
    fun getValueAt(index: Int): T {
        // Thresholds are checked in array order and the first one reached wins. Thresholds past
        // the end of values are skipped. With thresholds [90, 50] and values [A, B], 95 gives A,
        // 70 gives B and 30 gives defaultValue.
        for ((i, threshold) in thresholds.withIndex()) {
            if (index >= threshold && i < values.size) {
                return values[i]
            }
        }
        return defaultValue
    }

}
