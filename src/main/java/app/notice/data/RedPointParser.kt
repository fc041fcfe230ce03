/*
 * Turns raw status-check reply bytes into a CheckUserStatusResponse with the generated protobuf
 * parser.
 */
package app.notice.data

import com.android.community.supreme.generated.CommonApi

internal object RedPointParser : Function1<ByteArray, CommonApi.CheckUserStatusResponse> {
    override fun invoke(data: ByteArray): CommonApi.CheckUserStatusResponse =
        CommonApi.CheckUserStatusResponse.parseFrom(data)

}
