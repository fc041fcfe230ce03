/*
 * Runs one page-view report when invoked, handing the stored common data, NavigationStartInfo and
 * config to the reporter's doReport.
 */
package monitor.lynx

import monitor.lynx.config.LynxMonitorConfig
import monitor.lynx.data.CommonData
import monitor.report.event.NavigationStartInfo

class LynxPvReport(private val reporter: LynxReporter, private val commonData: CommonData, private val pvData: NavigationStartInfo, private val config: LynxMonitorConfig) :
    Function0<Unit> {
    override fun invoke() {
        reporter.doReport(commonData, pvData, config)
    }
}
