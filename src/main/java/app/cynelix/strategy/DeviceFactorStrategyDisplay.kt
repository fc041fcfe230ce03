/*
 * Holds the latest DeviceFactor for display, replacing it whenever onUpdate delivers one.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

class DeviceFactorStrategyDisplay(var deviceFactor: DeviceFactor) : CatowerStrategyDisplay(),
    UpdateListener {
    override fun onUpdate(deviceFactor: DeviceFactor) {
        this.deviceFactor = deviceFactor
    }
}
