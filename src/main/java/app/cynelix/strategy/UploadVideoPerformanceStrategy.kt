package app.cynelix.strategy

import app.cynelix.setting.KeyedSetting

/**
 * Value lives under key cynelix_upload_video_performance and defaults to a fresh
 * CynelixUploadVideoPerformanceData().
 */
class UploadVideoPerformanceStrategy(
    cynelixCynelixUploadVideoPerformanceData: CynelixUploadVideoPerformanceData = CynelixUploadVideoPerformanceData()
) : KeyedSetting<CynelixUploadVideoPerformanceData>("cynelix_upload_video_performance", CynelixUploadVideoPerformanceData()) {
    /**
     * Value changes trigger no side effects here.
     */
    override fun onValueChanged(oldVal: CynelixUploadVideoPerformanceData, newVal: CynelixUploadVideoPerformanceData) {}
}
