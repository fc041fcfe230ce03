/*
 * Reports an icode_generate_click event for a group. It first fetches the group through the
 * repository of that group's cached manager. On success it uses the fetched logPbMap, and on any
 * other result it uses an empty map. It then sends a JSON payload with the current user's role,
 * that map as JSON and the group's id and name. It must run in a coroutine because the fetch
 * suspends.
 */
package app.invite.code

import app.async.AsyncResult
import app.graphics.util.toJsonString
import app.mission.cache.GroupManagerCache
import app.util2.StringLogUtils
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.GroupOuterClass
import org.json.JSONObject

object  InviteCodeClickLogger{
    suspend fun log(group:GroupOuterClass.Group) {
        val detailInfo = when (val result = GroupManagerCache.getManager(group.id).repository.fetchGroup()) {
            is AsyncResult.Success -> result.data.logPbMap
            else -> mapOf<String, String>()
        }
        StringLogUtils.reportEventWithJson(
            "icode_generate_click",
            JSONObject().apply {
                put(
                    "member_type", when (group?.relationWithCurUser) {
                        Common.RoleType.MEMBER -> "member"
                        Common.RoleType.UNFOLLOW -> "unfollow"
                        Common.RoleType.OWNER -> "owner"
                        else -> "undefined"
                    }
                )
                put("log_pb", detailInfo.toJsonString())
                put("for_team_id", group.id)
                put("for_team_name", group.name)
            }
        )
    }
}
