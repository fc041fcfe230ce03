/*
 * Reports analytics when the user taps the expand or contract control on a post's text. Each tap
 * sends a content_expand_click event, and the first tap on a given post within a group also sends
 * content_all_show. PostItemView.bindClickListeners creates one listener per bind, holding that
 * view and post. The event fields come from the view's itemLinkCallback converting the post, so
 * nothing is reported when that callback is null. The once-per-group check reads and writes
 * PostMediaHelper.dismissedPostIds, a map keyed by group id that every listener instance reaches
 * through PostMediaHelper.
 */
package app.feed.postview

import account.login.UserService
import app.community.util.forwardToHandler
import app.community.util.getActivityPageInfo
import app.feed.article.item.PostMediaHelper
import app.feed.host.PostClickParams
import app.graphics.util.toJsonString
import app.garrora.track.EntranceReport
import app.toolkit.Logger2
import com.android.community.supreme.generated.Feed
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.ss.android.common.lib.AppLogNewUtils
import d.f.a.e.c
import org.json.JSONObject
import java.util.LinkedHashSet

class PostExpandListener(private val view: PostItemView, private val post: Feed.Post) : ExpandableTextView.f {
    /**
     * The status argument is never read, so expand taps and contract taps send the same events.
     */
    override fun a(status: c) {
        view.itemLinkCallback?.let { convert ->
            val params = convert.toViewModel(post)
            // The Boolean from the user config store is reported as read_mode "on" or "off".
            val isReadMode = UserService.instance.userConfigStore.forwardToHandler("key_user_setting_prefix_1")
            val map = JSONObject()
            // Entrance fields from the activity page info go in first, before the post-specific
            // keys.
            EntranceReport.fillReportEntrance(map, params.getActivityPageInfo(), "")
            map.put("log_pb", params.post.logPbMap.toJsonString())
            map.put("member_type", params.getMemberRole())
            map.put("read_mode", if (isReadMode) "on" else "off")
            // show_rank is one-based, so a post at rank 0 reports 1.
            map.put("show_rank", params.rank + 1)
            map.put("comment_cnt", params.post.commentCount)
            map.put("mark_cnt", params.post.lightInfo.memberLightCount)
            map.put("is_mark", if (params.post.lightInfo.isCurUserLight) 1 else 0)
            // The count is reduced to a flag: leaderLightCount 3 gives 1, and 0 gives 0.
            map.put("is_team_owner_mark", if (params.post.lightInfo.leaderLightCount > 0) 1 else 0)
            map.put("publish_type", params.getPublishType())
            // tab_type is added only when the converted params are PostClickParams; other params
            // omit the key.
            if (params is PostClickParams) {
                map.put("tab_type", params.tabType)
            }
            Logger2.e("AppLogWrapper", "content_expand_click: $map")
            AppLogNewUtils.onEventV3("content_expand_click", map)

            // "content_all_show" is reported only once per post within a group
            val set = PostMediaHelper.dismissedPostIds[params.group.id]
            // A missing set means no post in this group has sent content_all_show yet.
            if (set == null || !set.contains(params.post.id)) {
                val isReadMode = UserService.instance.userConfigStore.forwardToHandler("key_user_setting_prefix_1")
                val allShowMap = JSONObject()
                EntranceReport.fillReportEntrance(allShowMap, params.getActivityPageInfo(), "")
                allShowMap.put("log_pb", params.post.logPbMap.toJsonString())
                allShowMap.put("member_type", params.getMemberRole())
                allShowMap.put("read_mode", if (isReadMode) "on" else "off")
                allShowMap.put("show_rank", params.rank + 1)
                allShowMap.put("comment_cnt", params.post.commentCount)
                allShowMap.put("mark_cnt", params.post.lightInfo.memberLightCount)
                allShowMap.put("is_mark", if (params.post.lightInfo.isCurUserLight) 1 else 0)
                allShowMap.put("is_team_owner_mark", if (params.post.lightInfo.leaderLightCount > 0) 1 else 0)
                allShowMap.put("publish_type", params.getPublishType())
                if (params is PostClickParams) {
                    allShowMap.put("tab_type", params.tabType)
                }
                Logger2.e("AppLogWrapper", "content_all_show: $allShowMap")
                AppLogNewUtils.onEventV3("content_all_show", allShowMap)
                // The map is read again rather than reusing set. On first use a new LinkedHashSet
                // is stored for the group; otherwise the post id is added to the existing set, so
                // later taps on this post skip this block.
                val currentSet = PostMediaHelper.dismissedPostIds[params.group.id]
                if (currentSet == null) {
                    val newSet = LinkedHashSet<Long>()
                    newSet.add(params.post.id)
                    PostMediaHelper.dismissedPostIds[params.group.id] = newSet
                } else {
                    currentSet.add(params.post.id)
                }
            }
        }
    }
}
