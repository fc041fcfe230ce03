/*
 * Builds the complaint screen from the presenter's arguments. It reads the reported post and
 * source, creates one ComplaintClickHandler for them and lists six complaint choices in a
 * ComplaintListView, which getView returns. Each choice pairs a label and a numeric code with the
 * action run when it is tapped.
 */
package complaint.ui

import android.app.Activity
import android.view.View
import app.complaint.handler.ComplaintClickHandler
import app.complaint.handler.ComplaintData
import app.complaint.handler.DiscriminationReportAction
import app.complaint.handler.IllegalCrimeReportAction
import app.complaint.handler.MinorBehaviorReportAction
import app.complaint.handler.OpenInfringeAction
import app.complaint.handler.OtherIssueReportAction
import app.complaint.handler.VulgarContentReportAction
import app.complaint.list.ComplaintListView
import app.mvp.base.BasePresenter
import com.android.community.supreme.generated.Feed

class ComplaintPage(activity: Activity) : BasePresenter(activity) {
    private val complaintListView : ComplaintListView

    init {
        val post = arguments.getSerializable("post") as? Feed.Post
        // A missing "source" falls back to -1, and a missing or differently typed "post" gives
        // null, which is passed on to the handler as is.
        val source = arguments.getInt("source", -1)

        val handler = ComplaintClickHandler(post,source)

        // Every entry except the OpenInfringeAction one wraps the same shared handler; that entry
        // has a null code and uses the object directly.
        val items = arrayListOf(
            ComplaintData("低俗色情", 304, VulgarContentReportAction(handler)),
            ComplaintData("涉嫌违法犯罪", 308, IllegalCrimeReportAction(handler)),
            ComplaintData("涉嫌歧视、恶意抹黑", 313, DiscriminationReportAction(handler)),
            ComplaintData("未成年人不适当行为",  365, MinorBehaviorReportAction(handler)),
            ComplaintData("侵犯权益", null, OpenInfringeAction),
            ComplaintData("其他问题", 315, OtherIssueReportAction(handler))
        )
        complaintListView = ComplaintListView(activity,items)
    }

    override fun getView(): View {
        return complaintListView
    }
}
