/*
 * Maps the percent carried by an external-storage factor onto a three-way storage level. The level
 * sits in a mutable condition field, which observers read before and after each update.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

@CynelixSituation
class ExternalStorageSituation(@CynelixCondition var externalStorage: ExternalStorageSituationLevel) : CatowerStrategyDisplay(), ExternalStorageFactorListener {
    override fun onExternalStorageFactor(factor: ExternalStorageFactor) {
        val percent = factor.percent
        // Branches are tested top-down with strict greater-than. For example, 0.9 gives Low,
        // exactly 0.8 falls through to General, and exactly 0.3 or anything below it, negatives
        // included, gives Full.
        externalStorage = when {
            percent > 0.8f -> {
                ExternalStorageSituationLevel.Low
            }
            percent > 0.3f -> {
                ExternalStorageSituationLevel.General
            }
            else -> {
                ExternalStorageSituationLevel.Full
            }
        }
    }
}
