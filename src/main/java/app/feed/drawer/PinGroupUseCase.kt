/*
 * Sends the star or unstar request for a group to GroupRemoteApi and returns its AsyncResult
 * unchanged.
 */
package app.feed.drawer

import app.group.list.GroupInfo2
import app.group.list.GroupRemoteApi
import app.async.AsyncResult
import com.android.community.supreme.generated.CommonApi.ActionType
import com.android.community.supreme.generated.CommonApi.UpdateGroupRelatedUserResponse
import com.android.community.supreme.generated.GroupOuterClass.GroupStatus

class PinGroupUseCase {
    suspend fun updatePinState(
        status: GroupStatus,
        group: GroupInfo2
    ): AsyncResult<UpdateGroupRelatedUserResponse> {
        // Only NormalGroupStatus leads to Pin; every other status, PinGroupStatus included, sends
        // UnPin, so callers pass the status from before the change.
        return if (status == GroupStatus.NormalGroupStatus) {
            // 星标
            GroupRemoteApi.updateRelatedUser(
                group.group,
                ActionType.Pin,
                1
            )
        } else {
            // 取消星标
            GroupRemoteApi.updateRelatedUser(
                group.group,
                ActionType.UnPin,
                1
            )
        }
    }
}
