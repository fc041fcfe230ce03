/*
 * Wraps a DateSectionStrategy so that each date factor first updates that strategy. Only when its
 * dateSection value actually changed does it send the old and new section to every listener in
 * SituationRegistry. That broadcast sits between begin and end log lines.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

/**
 * 处于DateSection切换时，都会通知到本列表中
 */
class DateSectionChangeNotifier(private val situation: DateSectionStrategy) : DateFactorListener {
    override fun onChanged(factor: DateFactor) {
        val oldDateSection = situation.dateSection
        situation.onChanged(factor)
        val newDateSection = situation.dateSection
        // Equal sections mean no switch, so nothing is logged or sent.
        if (oldDateSection != newDateSection) {
            CynelixLoggerHandler.i(
                "Cynelix",
                "--------> begin situation change DateSection ${oldDateSection} ${newDateSection}"
            )
            //出现新的情景。
            SituationRegistry.situationListeners.forEach {
                // A listener that implements both interfaces gets this call first, then the
                // generic call below with the label DateSection.
                if (it is SectionLevelListener) {
                    it.onChanged(oldDateSection, newDateSection)
                }

                if (it is SituationChangeListener) {
                    it.onSituationChanged(factor, oldDateSection, newDateSection, "DateSection")
                }
            }
            CynelixLoggerHandler.i(
                "Cynelix",
                "--------> end situation change DateSection ${oldDateSection} ${newDateSection}"
            )
        }
    }
}
