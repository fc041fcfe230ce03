/*
 * Reports a "rule_create_result" analytics event with the rule's log map, the current user's
 * relation to currentGroup, and that group's id and name. currentGroup is shared state set by
 * RuleFilterFragment. While it is null, member_type is "undefined" and the team fields are null.
 */
package app.feed.filter.model

import app.group.list.GroupInfo2
import app.util2.reportEventWithJson
import org.json.JSONObject

object RuleLogger {
    var currentGroup: GroupInfo2? = null
    fun logRuleCreateResult(isContentDistinct: Int, logPbMap: Map<String, String>){
        val params = JSONObject().apply {
            put("log_pb", JSONObject(logPbMap))
            // 按角色枚举序号映射成员类型
            put("member_type", when(currentGroup?.relationWithCurUser?.ordinal) {
                0 -> "unfollow"
                1 -> "owner"
                2 -> "member"
                else -> "undefined"
            })
            put("rule_type", "general")
            put("is_content_distinct", isContentDistinct)
            put("team_id", currentGroup?.id)
            put("team_name", currentGroup?.name)
        }
        reportEventWithJson("rule_create_result", params)
    }
}
