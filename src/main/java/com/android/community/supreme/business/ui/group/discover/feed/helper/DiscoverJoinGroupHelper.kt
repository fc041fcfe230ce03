package com.android.community.supreme.business.ui.group.discover.feed.helper

import android.app.Activity
import android.content.Context
import account.login.UserManagerImpl
import app.async.AsyncResult
import app.community.util.toActivity
import app.feed.host.GroupActionParams
import com.android.community.supreme.generated.GroupOuterClass
import com.bytedance.sdk.bridge.model.BridgeResult
import org.json.JSONObject

/**
 * Joins the group a Lynx card asks for through its "join_group" business action, and answers the
 * card with the outcome.
 */
object DiscoverJoinGroupHelper {

    /**
     * data is the action's JSON, carrying the group id under "id". The outcome goes to report
     * (result code in groupType, the call in resultStep) and back to the card as a bridge result.
     */
    suspend fun doJoinGroup(data: String, context: Context, report: (GroupActionParams) -> Unit): BridgeResult {
        val groupId = JSONObject(data).optString("id").toLongOrNull()
            ?: return BridgeResult.createErrorResult("no group id")
        val group = GroupOuterClass.Group.newBuilder().setId(groupId).build()
        val result = UserManagerImpl.relatedGroupManager.joinGroup(group)
        val code = if (result is AsyncResult.Success) 0 else result.result.code
        val activity = context.toActivity() as Activity
        report(GroupActionParams(activity, groupId, code, "UserManagerImpl.relatedGroupMgr().joinGroup"))
        return if (result is AsyncResult.Success) {
            BridgeResult.createSuccessResult(JSONObject().put("id", groupId.toString()))
        } else {
            BridgeResult.createErrorResult(result.result.message)
        }
    }
}
