/*
 * Classifies a mini-app launch count into a QualityLevel through the inherited segmented lookup.
 * It uses the thresholds, values and default declared below and keeps the result in the condition
 * field.
 */
package app.cynelix.strategy

import app.cynelix.setting.SegmentedSetting
import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.utils.CynelixLoggerHandler

@CynelixSituation
class MiniAppUserTypeSituation(@CynelixCondition var miniAppUserType: QualityLevel = QualityLevel.UNKNOWN)
    : SegmentedSetting(), MiniAppLaunchCountListener {
    override fun onChanged(factor: MiniAppLaunchCountFactor) {
        val count = factor.count
        // The cast holds only while getValues and getDefaultValue return nothing but QualityLevel
        // entries.
        miniAppUserType = getValueAt(count) as QualityLevel
        CynelixLoggerHandler.d("MiniAppUserTypeSituation", "[onMiniAppLaunchCountFactorChange] launchCount = $count type = $miniAppUserType")
    }

    override fun getKey(): String = "miniAppUserTypeLevel"


    override fun getDefaultValue(): Any = QualityLevel.UNKNOWN


    override fun getValues(): Array<Any> = arrayOf(QualityLevel.HIGH, QualityLevel.MIDDLE, QualityLevel.LOW, QualityLevel.UNKNOWN)


    /**
     * Descending thresholds pair by position with getValues: 6 with HIGH, 2 with MIDDLE, 0 with
     * LOW and -1 with UNKNOWN. Both arrays must stay four long and aligned.
     */
    override fun getThresholds(): IntArray = intArrayOf(6, 2, 0, -1)

}
