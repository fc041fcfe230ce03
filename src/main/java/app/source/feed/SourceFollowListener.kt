/*
 * Reacts to follow-state changes of a source card. The settled states SELECTED and UNSELECTED are
 * written back to the adapter's data, and every state is forwarded to the adapter's callback. The
 * transitional states TO_SELECTED and TO_UNSELECTED each report a click event built from a photo
 * request for the tapped source; the two events differ only in their name. The adapter, card view,
 * bean and position are captured when the card is bound.
 */
package app.source.feed

import app.util2.AppLogWrapper.reportEventWithJson
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import app.community.util.getActivityPageInfo
import app.imagepick.ImagePickFactory
import app.garrora.track.fillReportEntrance
import app.subscribe.classify.view.NormalSourceView
import app.subscribe.classify.view.SourceItemView
import com.android.community.supreme.generated.SourceOuterClass
import org.json.JSONObject

/**
 * 频道的点击事件
 *
 */
class SourceFollowListener(private val adapter:SubscribeClassifyAdapter, private val itemView: NormalSourceView, private val item:SubscribeClassifyBean, private val position:Int) : SourceItemView.OnSourceClickListener {

    /**
     * item.source drives the data update and the callback, while the source parameter goes into
     * the logged request.
     */
    override fun onSourceClick(source: SourceOuterClass.Source, sourceState: SelectState) {
        if (sourceState == SelectState.SELECTED || sourceState == SelectState.UNSELECTED) {
            // Only the two settled states change the stored subscribed flag; the TO_ states leave
            // it as it was.
            adapter.updateSourceChecked(item.source, sourceState == SelectState.SELECTED)
        }
        // Called for all four states, after any data update above.
        adapter.callBack.onSourceStateChanged(item.source, sourceState, position)
        if (sourceState == SelectState.TO_SELECTED) {
            var context: Context = itemView.context
            // Activity extends ContextThemeWrapper, so an Activity is kept; any other plain
            // wrapper is unwrapped one level.
            if (context is ContextWrapper && context !is ContextThemeWrapper) {
                context = context.baseContext
            }
            // Throws if the context reached is not an Activity.
            val activity = (context as? Activity)!!
            val request = ImagePickFactory.newPhotoRequest(activity, groupId = adapter.categoryId, delta = position, source = source, category = adapter.category.name)
            val logBody = JSONObject()
            logBody.fillReportEntrance(request.getActivityPageInfo(), "")
            logBody.put("log_pb", JSONObject(request.source.logPbMap))
            // The elvis fallback fires only when currentTeam is null, since run yields put's
            // non-null result; a null relation maps to undefined through the when's else.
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
            logBody.put("follow_type", "source")
            // One-based rank: a request rank of 2 is logged as 3.
            logBody.put("show_rank", (request.rank + 1))
            logBody.put("team_id", SourceFollowLogger.currentTeam?.id)
            reportEventWithJson("source_follow_click",logBody)
        } else if (sourceState == SelectState.TO_UNSELECTED) {
            var context: Context = itemView.context
            if (context is ContextWrapper && context !is ContextThemeWrapper) {
                context = context.baseContext
            }
            val activity = (context as? Activity)!!
            val request = ImagePickFactory.newPhotoRequest(activity, groupId = adapter.categoryId, delta = position, source = source, category = adapter.category.name)
            val logBody = JSONObject()
            logBody.fillReportEntrance(request.getActivityPageInfo(), "")
            logBody.put("log_pb", JSONObject(request.source.logPbMap))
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
            }?:let { logBody.put("member_type", "undefined") }
            logBody.put("follow_type", "source")
            logBody.put("show_rank", (request.rank + 1))
            logBody.put("team_id", SourceFollowLogger.currentTeam?.id)
            reportEventWithJson("source_unfollow_click",logBody)
        }
    }

}
