/*
 * Presents a "more" sheet for the Feed.Post passed in the arguments under "post". It shows a
 * single report entry in a ReportListView. Tapping that entry opens the complaint screen for the
 * post, and getView hands back that list view.
 */
package d.b.a.a.b.a.b.n.e.report

import android.app.Activity
import android.view.View
import app.mvp.base.BasePresenter
import app.ui.component.button.TitleDescData
import com.android.community.supreme.generated.Feed
import com.lorrarex.android.community.supreme.R
import router.NavigationHelper

class ReportFragment(context: Activity) : BasePresenter(context) {

    /**
     * The cast throws if the "post" argument is missing or is not a Feed.Post, because the target
     * type is non-null.
     */
    val post = arguments.getSerializable("post") as Feed.Post
    val reportView: ReportListView =
        ReportListView(
            activity, listOf(
                TitleDescData(
                    this.context.getString(R.string.report),
                    this.context.getString(R.string.report_desc)
                ) {
                    // Runs only when the entry is tapped, and reads post at that point.
                    NavigationHelper.openComplaint(activity, post, 206)
                })
        )

    override fun getView(): View {
        return reportView
    }

}
