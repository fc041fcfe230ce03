/*
 * Decodes raw response bytes into a GetUserRelatedGroupResponse, the page type returned by
 * getUserRelatedGroups.
 */
package app.group.list

import com.android.community.supreme.generated.CommonApi

object UserRelatedGroupParser : (ByteArray) -> CommonApi.GetUserRelatedGroupResponse {
    override fun invoke(data: ByteArray): CommonApi.GetUserRelatedGroupResponse {
        return CommonApi.GetUserRelatedGroupResponse.parseFrom(data)
    }
}
