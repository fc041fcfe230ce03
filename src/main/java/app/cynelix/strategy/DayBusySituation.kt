/*
 * Classifies an hour of the day into a DayBusyLevel through the segmented lookup inherited from
 * SegmentedSetting, which is fed the hour thresholds and level array below. Each load completion
 * stores the level for the factor's hour. It then schedules a fresh DayBusyFactor to be posted
 * five minutes later.
 */
package app.cynelix.strategy

import app.cynelix.runtime.CynelixScheduler
import app.cynelix.setting.SegmentedSetting
import com.bytedance.cynelix.Cynelix
import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import java.util.Calendar

@CynelixSituation
class DayBusySituation(@CynelixCondition var dayBusy: DayBusyLevel = DayBusyLevel.OTHER) :
    SegmentedSetting(), LoadListener {


    override fun getKey() = "dayBusy"

    override fun getDefaultValue() = DayBusyLevel.OTHER

    override fun getValues(): Array<DayBusyLevel> {
        return arrayOf(DayBusyLevel.OTHER, DayBusyLevel.PEAK, DayBusyLevel.NORMAL)
    }

    override fun getThresholds(): IntArray {
        // Three descending hour cutoffs, listed in the same order as the three entries of
        // getValues.
        return intArrayOf(23, 20, 8)
    }

    override fun onComplete(factor: DayBusyFactor) {
        dayBusy = getValueAt(factor.hour) as DayBusyLevel
        //延迟5min更新
        CynelixScheduler.postDelayed({
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            Cynelix.change(DayBusyFactor(hour))
        }, 5 * 60 * 1000)
    }
}
