/*
 * Fills a JSONObject with the entrance fields of an enter report, taken from a PageInfo and two
 * levels of its valid parents, and maps a group relation to a role label. The three plain
 * functions all delegate to the extension.
 */
package app.garrora.track

import app.group.list.GroupInfo2
import cn.lorrarex.android.toolkit.router.PageInfo
import org.json.JSONObject

object EntranceReport {
    /**
     * 入口上报> enter
     * 必要参数
     */
    fun JSONObject.fillReportEntrance(pageInfo: PageInfo, position: String) {
        // A missing source or parent still writes the key, with an empty string as its value.
        put("source", pageInfo.validSource?.name ?: "")
        put("position", position)
        put("entrance", pageInfo.validParent?.name ?: "")
        // This pairs the parent's name with this page's from, and the root pair below goes one
        // level further up.
        put("entrance_position", pageInfo.from)
        put("root_entrance", pageInfo.validParent?.validParent?.name ?: "")
        put("root_entrance_position", pageInfo.validParent?.from ?: "")
    }

    /** The same fields, for callers that hand the json in as the first argument. */
    @JvmName("fillReportEntranceOf")
    fun fillReportEntrance(json: JSONObject, pageInfo: PageInfo, position: String) = json.fillReportEntrance(pageInfo, position)

    fun putPageInfo(json: JSONObject, pageInfo: PageInfo, position: String) = json.fillReportEntrance(pageInfo, position)

    fun fillPageInfo(json: JSONObject, pageInfo: PageInfo, position: String) = json.fillReportEntrance(pageInfo, position)

    /**
     * 在群内的身份类型
     */
    fun getRoleName(groupInfo: GroupInfo2?): String {
        // Common.RoleType by declaration order
        return when (groupInfo?.relationWithCurUser?.ordinal) {
            // The label is keyed by ordinal, so reordering the enum changes the mapping. A null
            // group or a null relation falls to undefined.
            0 -> "unfollow"
            1 -> "owner"
            2 -> "member"
            else -> "undefined"
        }
    }
}
