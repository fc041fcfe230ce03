/*
 * Holds the current date section as a situation condition. Each DateFactor update reassigns
 * dateSection, which DateSectionChangeNotifier reads before and after the update to detect a
 * switch.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

@CynelixSituation
class DateSectionStrategy(
    @CynelixCondition
    var dateSection: SectionLevel
) : CatowerStrategyDisplay(), DateFactorListener {

    override fun onChanged(factor: DateFactor) {
        // 各时间段的分界值
        val sectionBounds = intArrayOf(6, 12, 18, 24, 30)
        // Branches are tried from top to bottom and the first true one wins; else falls back to
        // SECTION_2.
        dateSection = when {
            sectionBounds[0] >= 0 -> SectionLevel.SECTION_0
            sectionBounds[1] >= 0 -> SectionLevel.SECTION_1
            sectionBounds[2] < 0 && sectionBounds[3] >= 0 -> SectionLevel.SECTION_3
            sectionBounds[2] < 0 && sectionBounds[4] >= 0 -> SectionLevel.SECTION_4
            else -> SectionLevel.SECTION_2
        }
    }
}
