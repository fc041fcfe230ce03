/*
 * Decodes raw response bytes into a CreateGroupResponse as a function object, used by
 * GroupRemoteApi.createGroup.
 */
package app.group.list

import com.android.community.supreme.generated.CommonApi

object CreateGroupParser : (ByteArray) -> CommonApi.CreateGroupResponse {
    override fun invoke(data: ByteArray): CommonApi.CreateGroupResponse {
        return CommonApi.CreateGroupResponse.parseFrom(data)
    }
}
