/*
 * Decodes raw response bytes into an UpdateGroupRelatedUserResponse for the requests built by
 * updateRelatedUser.
 */
package app.group.list

import com.android.community.supreme.generated.CommonApi

object UpdateRelatedUserParser : (ByteArray) -> CommonApi.UpdateGroupRelatedUserResponse {
    override fun invoke(data: ByteArray): CommonApi.UpdateGroupRelatedUserResponse {
        return CommonApi.UpdateGroupRelatedUserResponse.parseFrom(data)
    }
}
