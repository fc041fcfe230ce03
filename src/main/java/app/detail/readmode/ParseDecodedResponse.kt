/*
 * Parses raw response bytes into an MGetDecodedContentResponse, serving as the rspCreator for
 * decoded-content requests.
 */
package app.detail.readmode

import com.android.community.supreme.generated.CommonApi

object ParseDecodedResponse : (ByteArray) -> CommonApi.MGetDecodedContentResponse {

  override fun invoke(data: ByteArray): CommonApi.MGetDecodedContentResponse {
    return CommonApi.MGetDecodedContentResponse.parseFrom(data)
  }
}
