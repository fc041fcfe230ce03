/*
 * Handles a tap on a normal source card. It first opens the source's profile page, then builds a
 * photo request for the same source in the hosting Activity. It then reports a source_click event
 * whose JSON body is filled from that request, the adapter's category and the current team's role.
 */
package app.source.feed

import app.util2.AppLogWrapper.reportEventWithJson
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import app.community.util.getActivityPageInfo
import app.imagepick.ImagePickFactory
import app.garrora.track.fillReportEntrance
import router.NavigationHelper
import app.subscribe.classify.view.NormalSourceView
import org.json.JSONObject

/**
 * The adapter passes the same SubscribeClassifyBean as both sourceItem and item. The request reads
 * sourceItem, and navigation reads item.
 */
class NormalSourceClickListener(private val  sourceItem:SubscribeClassifyBean, private val adapter: SubscribeClassifyAdapter, private val itemView: NormalSourceView, private val item:SubscribeClassifyBean,  private val position:Int) :
        View.OnClickListener {

    override fun onClick(v: View) {
        NavigationHelper.openSourceProfile(v.context,item.source.id,position,adapter.categoryId, false, false)

        var context: Context = itemView.context
        // An Activity is itself a ContextThemeWrapper, so it is kept as is; any other plain
        // wrapper is unwrapped exactly one level to reach its base context.
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        // The context reached after that single unwrap must be an Activity, or the !! throws
        // before any event is reported.
        val activity = (context as? Activity)!!
        val request =
                ImagePickFactory.newPhotoRequest(activity,
                        groupId = adapter.categoryId,
                        delta = position,
                        source = sourceItem.source,
                        category = adapter.category.name

                )
        val logBody = JSONObject()
        logBody.fillReportEntrance(request.getActivityPageInfo(), "")
        logBody.put("log_pb", JSONObject(request.source.logPbMap))
        // run returns the non-null JSONObject from put, so the elvis branch runs only when there
        // is no current team; a team with a null relation also gets undefined through the else
        // branch.
        SourceFollowLogger.currentTeam?.run {
            // ordinals of Common.RoleType
            logBody.put("member_type", this.relationWithCurUser.let {
                when (it?.ordinal) {
                    0 -> "unfollow"
                    1 -> "owner"
                    2 -> "member"
                    else -> "undefined"
                }
            })
        } ?: let { logBody.put("member_type", "undefined") }
        logBody.put("category_name",adapter.category.name)
        logBody.put("source_type", "source")
        // Logged one-based: a request rank of 0 becomes show_rank 1.
        logBody.put("show_rank", (request.rank + 1))
        reportEventWithJson("source_click",logBody)
    }
}
