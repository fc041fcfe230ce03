/*
 * Sends enter and exit reports for a group profile page, driven by a StayTracker. Enter reports
 * use the class-level trigType, while exit reports use reportParam. Each report needs a non-null
 * mixGroup and a non-blank trigger type, and clears its own state afterwards.
 */
package app.community.group.detail.view

import app.group.list.GroupInfo2
import app.group.welcome.TeamEnterState
import app.garrora.track.StayTracker.EnterParam
import app.garrora.track.StayTracker.ExitParam
import app.garrora.track.StayTracker
import cn.lorrarex.android.toolkit.router.PageInfo

class ProfileReporter(private val callback: ReportCallback) {
    var trigType: String = ""

    /**
     * 上报参数
     */
    var reportParam = ProfileReportParam()

    /**
     * Reports fire only when the tracker's param has isToBackground set, with trigType "auto".
     * reportOut always stores the exit param, even when it does not report.
     */
    val tracker = StayTracker(
        reportIn = { param ->
            if (param.isToBackground) {
                this.trigType = "auto"
                reportEnter()
            }
        },
        reportOut = { param ->
            reportParam.exitParam = param
            if (param.isToBackground) {
                reportParam.trigType = "auto"
                reportExit()
            }
        },
        tag = "Profile"
    )

    fun reportEnter() {
        val info = callback.mixGroup
        if (info != null && trigType.isNotBlank()) {
            TeamEnterState.reportEnterProfile(info, trigType, callback.pageInfo)
        }
        trigType = ""
    }

    /**
     * An exit is reported only if reportOut has stored an exit param first. The fields are cleared
     * either way, so the same exit param is never sent twice.
     */
    fun reportExit() {
        val info = callback.mixGroup
        val type = reportParam.trigType
        if (info != null && type.isNotBlank() && reportParam.exitParam != null) {
            TeamEnterState.reportExitProfile(info, type, callback.pageInfo, reportParam.exitParam!!)
        }
        reportParam.trigType = ""
        reportParam.exitParam = null
    }

    data class ProfileReportParam(
        var trigType: String = "",
        var exitParam: ExitParam? = null
    )

    interface ReportCallback {
        val mixGroup: GroupInfo2?

        val pageInfo: PageInfo
    }
}
