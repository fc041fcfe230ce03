/*
 * Turns raw response bytes into a notice list response with the generated protobuf parser.
 */
package app.notice.data

import com.android.community.supreme.generated.CommonApi

internal object NoticeListParser : Function1<ByteArray, CommonApi.GetNoticeListResponse> {

    override fun invoke(data: ByteArray): CommonApi.GetNoticeListResponse =
        CommonApi.GetNoticeListResponse.parseFrom(data)

}
