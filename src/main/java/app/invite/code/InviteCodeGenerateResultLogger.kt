/*
 * Reports an icode_generate_result event for a group. It fetches the group through the repository
 * of that group's cached manager, taking the fetched logPbMap on success or an empty map on any
 * other result. It then sends a JSON payload with the user's role, that map, and the group's id
 * and name. The icodeId, resultCode and resultStep arguments are copied unchanged into the
 * payload. Callers must be in a coroutine.
 */
package app.invite.code

import app.async.AsyncResult
import app.graphics.util.toJsonString
import app.mission.cache.GroupManagerCache
import app.util2.StringLogUtils
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.GroupOuterClass
import org.json.JSONObject

object InviteCodeGenerateResultLogger {
    suspend fun log(group: GroupOuterClass.Group, icodeId: String, resultCode: Int, resultStep: String) {
        val detailInfo =
            when (val result = GroupManagerCache.getManager(group.id).repository.fetchGroup()) {
                is AsyncResult.Success -> result.data.logPbMap
                else -> mapOf<String, String>()
            }
        StringLogUtils.reportEventWithJson(
            "icode_generate_result",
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
                put("icode_id", icodeId)
                put("result_code", resultCode)
                put("result_step", resultStep)
            }
        )
    }
}
