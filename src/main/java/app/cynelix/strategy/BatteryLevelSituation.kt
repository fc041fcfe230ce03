/*
 * Classifies battery readings into a BatteryLevel held in battery, recomputed on every
 * BatteryFactor change it is handed.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

@CynelixSituation
class BatteryLevelSituation(@CynelixCondition var battery: BatteryLevel) : DeviceFactorListener, CatowerStrategyDisplay(){

    override fun onChanged(factor: BatteryFactor) {
        // Charging only lifts a reading to General, never to Full: 0.15 while charging gives
        // General, 0.15 unplugged gives Low, and exactly 0.80 gives General because the checks are
        // strict.
        battery = if (factor.percent > 0.80f) {
            BatteryLevel.Full
        } else if (factor.percent > 0.20f || factor.isCharging) {
            BatteryLevel.General
        } else {
            BatteryLevel.Low
        }
    }

}
