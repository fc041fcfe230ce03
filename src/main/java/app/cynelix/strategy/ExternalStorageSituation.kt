package app.cynelix.strategy

import com.bytedance.catower.annotation.CynelixCondition
import com.bytedance.catower.annotation.CynelixSituation
import com.bytedance.catower.dev.display.CatowerStrategyDisplay

@CynelixSituation
class ExternalStorageSituation(@CynelixCondition var externalStorage: ExternalStorageLevel) : CatowerStrategyDisplay(), ExternalStorageFactorListener {
    override fun onChanged(factor: ExternalStorageFactor) {
        val percent = factor.percent
        // A higher percent gives a lower level: 0.9 gives Low, 0.5 gives General, and 0.3 or less
        // gives Full. Both bounds are exclusive.
        externalStorage = when {
            percent > 0.8f -> {
                ExternalStorageLevel.Low
            }
            percent > 0.3f -> {
                ExternalStorageLevel.General
            }
            else -> {
                ExternalStorageLevel.Full
            }
        }
    }
}
