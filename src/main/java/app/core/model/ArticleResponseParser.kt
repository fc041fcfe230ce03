package app.core.model

import com.android.community.supreme.generated.CommonApi

/**
 * Parser of the /supreme/publish/article response, passed as the SupremeRequest parser; malformed
 * bytes make parseFrom throw.
 */
object ArticleResponseParser : (ByteArray) -> CommonApi.PublishArticleResponse {
    override fun invoke(data: ByteArray): CommonApi.PublishArticleResponse =
        CommonApi.PublishArticleResponse.parseFrom(data)
}
