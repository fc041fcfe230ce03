/*
 * Holds two string lists, one for the first launch and one for later launches. They are set at
 * construction or by direct assignment.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

class LaunchDisableStrategy(firstLaunchDisableList: List<String>, launchDisableList: List<String>) : CatowerStrategyDisplay(), SwapListener {
    var firstLaunchDisableList: List<String> = firstLaunchDisableList

    var launchDisableList: List<String> = launchDisableList

    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        // 设备等级变化时不调整禁用列表
    }
}
