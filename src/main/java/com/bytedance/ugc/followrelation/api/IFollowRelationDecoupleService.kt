/*
 * A service contract, fetched through ServiceManager because it extends `IService`, for
 * cell-specific and app-level actions the relation code calls without depending on them directly.
 * `RelationSpipeUserClient` uses `getCurrentActivity` and `addPushSceneFollowUserCount` from it.
 */
package com.bytedance.ugc.followrelation.api

import android.app.Activity
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.news.common.service.manager.IService

interface IFollowRelationDecoupleService : IService {

    fun getForumPackId(cellRef: CellRef?): Long
    fun playOnThreadInSoundPoolUseSoundCarefor()
    fun getPostCellUserId(cellRef: CellRef): Long
    fun getCellRefUserId(cellRef: CellRef): Long
    fun getUserRelationEntityUserId(cellRef: CellRef): Long
    fun getCommentRepostCellUserId(cellRef: CellRef): Long
    fun hideFollowBtnProgressWhenBindUserIdChanged(): Boolean
    /**
     * Both arguments are nullable; `RelationSpipeUserClient` passes two nulls when the user is not
     * a `SpipeUser`.
     */
    fun addPushSceneFollowUserCount(name: String?, avatarUrl: String?)
    fun getCurrentActivity(): Activity?

    fun getUsersRelation(uid: Long, did: String?, uidList: Map<Long, Int>?)

    /**
     * Topic and user status updates are separate calls, each taking the new following state.
     */
    fun updateUnFollowManagerTopicStatus(topicId: Long, isfollowing: Boolean)

    fun updateUnFollowManagerUserStatus(userId: Long, isfollowing: Boolean)
}
