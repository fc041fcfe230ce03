/*
 * Holds the post and optional light item from the arguments and refreshes the light item by id,
 * broadcasting the post after a successful fetch.
 */
package app.light.detail

import app.async.AsyncResult
import app.async.AsyncResult.Success
import app.feed.detail.PostRepository
import cn.lorrarex.android.toolkit.router.ArgumentBundle
import com.android.community.supreme.common.event.PostUpdateEvent
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.ss.android.messagebus.MessageBus

class LightPostModel(arguments: ArgumentBundle) {
    val post = arguments.getSerializable("post") as Feed.Post
    var light: Feed.LightItem? = arguments.getSerializable("light") as Feed.LightItem?

    suspend fun fetchLightDetail(): AsyncResult<CommonApi.GetPostDetailResponse> {
        // The post's idea id wins when positive; otherwise the light item's id is used, or 0 when
        // both are missing.
        val id = if (post.lightInfo.ideaId > 0) post.lightInfo.ideaId else light?.ideaId ?: 0L
        val result = PostRepository.getPostDetail(
            id,
            CommonApi.IDType.LightIdeaID
        )
        if (result is Success) {
            light = result.data.lightData
            bindPost()
            MessageBus.getInstance().post(PostUpdateEvent(post))
        }
        return result
    }

    /**
     * Returns a copy of the light item with its post set to this model's post, or the default
     * instance when no item is held.
     */
    fun bindPost() = light?.toBuilder()?.apply { this.post = this@LightPostModel.post }
        ?.build() ?: Feed.LightItem.getDefaultInstance()

}
