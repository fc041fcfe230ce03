/*
 * Holds a value that may drift from its initial source value, and on any situation change sets it
 * back to that source and reports the change.
 */
package app.cynelix.setting

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.utils.CynelixLoggerHandler
import app.cynelix.strategy.SituationChangeListener

open class SettingValue<T>(sourceValue: T) : CatowerStrategyDisplay(),
    SituationChangeListener {

    /**
     * Public and mutable; only onSituationChange here puts it back to sourceValue.
     */
    var currentValue: T = sourceValue
    val sourceValue: T = sourceValue

    /**
     * The factor and situation arguments are ignored. With source 3 and current 5, current becomes
     * 3 and onValueChanged(5, 3) is called; with current already 3, nothing happens.
     */
    override fun onSituationChange(factor: Any, oldSituation: Any, newSituation: Any, situationName: String) {
        if (currentValue != sourceValue) {
            val oldValue = currentValue
            currentValue = sourceValue
            onValueChanged(oldValue, sourceValue)
            CynelixLoggerHandler.d("Cynelix", "CloudStrategy old: $oldValue  result: $currentValue")
        }
    }

    open fun onValueChanged(oldValue: T, newValue: T) {
        throw NullPointerException()
    }

}
