/*
 * A keyed setting for pausing image loading while scrolling. Each value change only logs the new
 * value.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler
import app.cynelix.setting.KeyedSetting

// 暂停图片加载的策略
class PauseImageLoadingStrategy : KeyedSetting<PauseImageLoadingWhenScroll>("cynelix_pause_image_loading_strategy", PauseImageLoadingWhenScroll()) {

    override fun onValueChanged(oldVal: PauseImageLoadingWhenScroll, newVal: PauseImageLoadingWhenScroll) {
        newVal.pauseImageVelocityY
        CynelixLoggerHandler.d("CynelixPauseImageWhenScrollStrategy", "newVal = $newVal")
    }
}
