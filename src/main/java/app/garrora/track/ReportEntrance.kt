package app.garrora.track

import cn.lorrarex.android.toolkit.router.PageInfo
import org.json.JSONObject

/** EntranceReport's entrance fields, for the callers that import it as a top-level extension. */
fun JSONObject.fillReportEntrance(pageInfo: PageInfo, position: String) =
    with(EntranceReport) { fillReportEntrance(pageInfo, position) }
