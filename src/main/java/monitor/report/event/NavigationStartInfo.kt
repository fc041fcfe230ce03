/*
 * A navigationStart report that records the time it was created, in milliseconds, and writes that
 * value under invoke_ts.
 */
package monitor.report.event

import monitor.report.info.BaseReportInfo
import monitor.report.util.JsonUtils2
import org.json.JSONObject

class NavigationStartInfo : BaseReportInfo("navigationStart") {

    @JvmField
    var navigationStartTime: Long = 0

    init {
        navigationStartTime = System.currentTimeMillis()
    }

    override fun fillData(jsonObject: JSONObject) {
        JsonUtils2.putLong(jsonObject, "invoke_ts", navigationStartTime)
    }

}
