/*
 * Runs one BlankData report when invoked, handing the stored common data, blank data and config to
 * the reporter's doReport.
 */
package monitor.lynx

import monitor.lynx.config.LynxMonitorConfig
import monitor.lynx.data.BlankData
import monitor.lynx.data.CommonData

class LynxBlankReport(private val reporter: LynxReporter, private val lynxBlankData: BlankData, private val commonData: CommonData, private val config: LynxMonitorConfig) :
    Function0<Unit> {
    override fun invoke() {
        reporter.doReport(commonData, lynxBlankData, config)
    }
}
