/*
 * Data-class event bundling a light item, its sync type, a comment and an optional action type.
 * Helpers read the ids from the light and classify the action.
 */
package com.android.community.supreme.common.event

import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed

/**
 * 轻暖状态更新事件
 */
data class LightUpdateEvent(
    val light: Feed.LightItem,
    val syncType: CommonApi.SyncType,
    val comment: CommonApi.CommentData,
    val actionType: CommonApi.ActionType? = null
) {

    fun getPostId(): Long = light.post.id

    fun getLightId(): Long = light.ideaId

    /**
     * When actionType is null, every is* helper returns false.
     */
    fun isAdd(): Boolean = actionType != null && actionType == CommonApi.ActionType.Add

    fun isUpdate(): Boolean = actionType != null && actionType == CommonApi.ActionType.Update

    fun isRemove(): Boolean = actionType != null && actionType == CommonApi.ActionType.Remove

    fun isRetry(): Boolean = actionType != null && actionType == CommonApi.ActionType.Retry

    /**
     * This depends only on syncType and ignores actionType.
     */
    fun isSyncToComment() = syncType == CommonApi.SyncType.SyncComment

    /**
     * Replaces the generated toString and prints only ids and action, e.g. "postId: 5, lightId: 9,
     * actionType: null".
     */
    override fun toString() = "postId: ${getPostId()}, lightId: ${getLightId()}, actionType: $actionType"
}
