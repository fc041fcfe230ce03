package app.cynelix.strategy

import app.cynelix.setting.KeyedSetting

/**
 * Value lives under key cynelix_upload_video_performance and defaults to a fresh
 * UploadVideoPerformanceData().
 */
class UploadVideoPerformanceStrategy(
    cynelixUploadVideoPerformanceData: UploadVideoPerformanceData = UploadVideoPerformanceData()
) : KeyedSetting<UploadVideoPerformanceData>("cynelix_upload_video_performance", UploadVideoPerformanceData()) {
    /**
     * Value changes trigger no side effects here.
     */
    override fun onValueChanged(oldVal: UploadVideoPerformanceData, newVal: UploadVideoPerformanceData) {}
}
