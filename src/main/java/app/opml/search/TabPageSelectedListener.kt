/*
 * Reacts to a tab becoming selected: hides the fade layer near the last tab and sends a
 * source_subtab_click event built from SourceEventLogger's shared page state, except for the first
 * selection.
 */
package app.opml.search

import android.view.View
import com.android.community.supreme.business.ui.subscribe.recommend.widget.SubscribeCategoryNavigator
import app.graphics.util.toJsonString
import app.garrora.track.EntranceReport
import app.util2.StringLogUtils
import org.json.JSONObject

class TabPageSelectedListener(
    private val indicator: SubscribeCategoryNavigator,
    private val tabLayout: SourceTabLayout
) : SubscribeCategoryNavigator.OnPageSelectedListener {
    override fun onPageSelected(index: Int) {

        // Hide the layer once the last tab is selected
        if (index > indicator.adapter.count - 2) {
            // With 5 tabs, count - 2 is 3, so only index 4 hides it; showing it again is left to
            // the scroll listener.
            tabLayout.layer.visibility = View.INVISIBLE
        }

        // Read before the skip check, so an index outside categories throws even for the
        // unreported first selection.
        val category = tabLayout.categories[index]

        // The first selection is not reported
        if (SourceEventLogger.skipNextLog) {
            SourceEventLogger.skipNextLog = false
            return
        }

        StringLogUtils.reportEventWithJson(
            "source_subtab_click",
            JSONObject().apply {
                // Uses the page info and log_pb that initFollowPageParam stored.
                EntranceReport.fillReportEntrance(this, SourceEventLogger.pageInfo, "")
                put("log_pb", SourceEventLogger.logPb?.toJsonString())
                put("search_type", "source")
                put("category_name", category.name)
                put(
                    "member_type",
                    when (SourceEventLogger.currentUser?.relationWithCurUser?.ordinal) {
                        0 -> {
                            "unfollow"
                        }

                        1 -> {
                            "owner"
                        }

                        2 -> {
                            "member"
                        }

                        else -> {
                            "undefined"
                        }
                    }
                )
            }
        )
    }
}
