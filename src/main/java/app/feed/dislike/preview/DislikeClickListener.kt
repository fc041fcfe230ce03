/*
 * Handles a tap on one dislike option. It reports a content_dislike event from the popup's post,
 * page info and member relation, and logs a source unfollow for source dislikes. It then returns
 * the chosen dislike and the post to the calling activity and closes it.
 */
package app.feed.dislike.preview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.mission.log.MissionEventLogger
import app.garrora.track.EntranceReport
import app.toolkit.log.Logger2
import cn.lorrarex.android.toolkit.vblock.BlockData
import com.android.community.supreme.generated.Event
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

class DislikeClickListener(
    val popup: DislikePopup,
    val data: BlockData
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any other BlockData type throws here.
        data as DislikeData
        val dislike = data.dislike
        // A post without logPbMap still sends log_pb, as an empty object.
        val logMap = popup.post.logPbMap ?: emptyMap()
        val activityPageInfo = popup.activityPageInfo
        val memberInfo = popup.memberInfo

        // dislike 类型，按枚举序号区分
        val typePair = when (dislike.dislikeType?.ordinal) {
            // The dislike_type string is chosen by the enum's ordinal position, not by its
            // constant.
            3 -> {
                Pair("source", null)
            }
            2 -> {
                // Topic 0 supplies the keyword; a dislike with no topics throws here.
                val topic = dislike.getTopic(0)
                Pair("keyword", topic.topicName)
            }
            1 -> {
                Pair("no_interest", null)
            }
            else -> {
                // Also reached when dislikeType is null.
                Pair("unknown", null)
            }
        }

        val param = JSONObject()
        EntranceReport.fillReportEntrance(param, activityPageInfo, "")
        param.put("log_pb", JSONObject(logMap))
        // member type
        val memberType = when (memberInfo?.relationWithCurUser?.ordinal) {
            1 -> {
                "owner"
            }
            2 -> {
                "member"
            }
            0 -> {
                "unfollow"
            }
            else -> {
                "undefined"
            }
        }
        // The popup's onCreate fills memberInfo in the background, so a tap before that load ends,
        // or after it fails, reports undefined.
        param.put("member_type", memberType)
        param.put("mission_type", "bot_setting")
        param.put("dislike_type", typePair.first)
        if (typePair.second != null) {
            // Only a keyword-type dislike adds this field; source, no_interest and unknown events
            // omit it.
            param.put("keyword", typePair.second)
        }
        Logger2.e("AppLogWrapper", "content_dislike: $param")
        AppLogNewUtils.onEventV3("content_dislike", param)

        if (dislike.dislikeType == Event.DislikeType.DislikeSource) {
            MissionEventLogger.logAutoSourceUnfollow(
                popup.activityPageInfo,
                listOf(popup.source)
            )
        }
        // setResult comes before finish so the caller gets RESULT_OK with the dislike and the post
        // under extra_bundle.
        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("dislike_data", dislike)
        bundle.putSerializable("post", popup.post)
        intent.putExtra("extra_bundle", bundle)
        popup.activity.setResult(Activity.RESULT_OK, intent)
        popup.activity.finish()
    }
}
