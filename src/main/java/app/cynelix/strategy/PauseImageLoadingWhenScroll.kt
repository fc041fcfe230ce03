/*
 * Gson-mapped settings for pausing image loading while a list scrolls. Each of the six parameters
 * has a default, which gives the class a no-argument constructor. By default the scroll strategy,
 * reporting and fling detection are off, the pause threshold is 120 and the resume threshold is
 * 80.
 */
package app.cynelix.strategy

import com.google.gson.annotations.SerializedName

/**
 * 滑动时是否要停止加载图片
 */
data class PauseImageLoadingWhenScroll(
    /**
     * 暂停加载图片的速度阈值
     */
    @SerializedName("pauseImageVelocityY") var pauseImageVelocityY: Int = 10000,
    /**
     * 是否上报云控到底是否生效
     */
    @SerializedName("enableReport") var enableReport: Boolean = false,
    /**
     * 监听列表暂停阈值
     */
    @SerializedName("pauseThresholdWhenScroll") var pauseThresholdWhenScroll: Int = 120,
    /**
     * 监听列表恢复滑动的阈值
     */
    @SerializedName("resumeThresholdWhenScroll") var resumeThresholdWhenScroll: Int = 80,
    /**
     * 是否启动加载策略
     */
    @SerializedName("enableScrollStrategy") var enableScrollStrategy: Boolean = false,
    /**
     * 是否使用暂停flinging检测的逻辑
     */
    @SerializedName("stopFlingDetect") var stopFlingDetect: Boolean = false
) {
    /**
     * Lists every field by name, in constructor order.
     */
    override fun toString(): String {
        return "PauseImageLoadingWhenScroll(pauseImageVelocityY=$pauseImageVelocityY, enableReport=$enableReport, pauseThresholdWhenScroll=$pauseThresholdWhenScroll, resumeThresholdWhenScroll=$resumeThresholdWhenScroll, enableScrollStrategy=$enableScrollStrategy, stopFlingDetect=$stopFlingDetect)"
    }
}
