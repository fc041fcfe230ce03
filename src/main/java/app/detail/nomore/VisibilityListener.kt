/*
 * Reacts to whether the list is empty. It updates the no-more view at once, then on the
 * presenter's lifecycle scope reports feed_finish_page_show with entrance data, the group's log_pb
 * and a page_type of team_find when empty or other_team otherwise. The report is skipped if the
 * lifecycle is inactive when the coroutine starts.
 */
package app.detail.nomore

import app.graphics.util.getMvpLifecycleScope
import app.graphics.util.toJsonString
import app.group.list.GroupInfo2
import app.garrora.track.EntranceReport
import app.util2.StringLogUtils
import com.android.community.supreme.business.ui.consumption.detail.innerflow.nomore.DetailFlowNoMorePresenter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class VisibilityListener(private val presenter: DetailFlowNoMorePresenter) : (Boolean) -> Unit {

    override fun invoke(empty: Boolean) {
        val noMoreView = presenter.noMoreView
        // The view expects "not empty", so the flag is inverted here.
        noMoreView.updateVisibility(!empty)
        presenter.getMvpLifecycleScope().launch {
             if (!presenter.isLifecycleActive) {
                 return@launch
             }
             // Suspending for 1 ms moves the report after the current call has returned.
             delay(1)
             val groupInfo = presenter.mvpContext.load(GroupInfo2.Creator)
             val jsonObject = JSONObject()
             EntranceReport.fillReportEntrance(jsonObject, presenter.pageInfo, "")
             jsonObject.put("log_pb", groupInfo.logPbMap.toJsonString())
             jsonObject.put("page_type", if (empty) "team_find" else "other_team")
             StringLogUtils.reportEventWithJson("feed_finish_page_show", jsonObject)
        }
    }

}
