@file:JvmMultifileClass
@file:JvmName("FeedUtilsKt")

package app.community.util

import android.content.Context
import app.feed.item.FeedTypeHolder
import app.feed.light.LightPreview
import app.image.task.ImageInfo2
import app.subpage.SubpageActivity
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.Feed

/** The post with the current user's light flag set (lit) or cleared. */
fun setCurUserLight(post: Feed.Post, light: Boolean): Feed.Post =
    post.toBuilder().setLightInfo(post.lightInfo.toBuilder().setIsCurUserLight(light)).build()

/** The post's light count (memberLightCount) raised by count. */
fun Feed.Post.addLightCount(count: Int): Feed.Post =
    toBuilder().setLightInfo(lightInfo.toBuilder().setMemberLightCount(lightInfo.memberLightCount + count)).build()

@JvmName("addLightCountOf")
fun addLightCount(post: Feed.Post, count: Int): Feed.Post = post.addLightCount(count)

/** The post's light count lowered by count, never below 0. */
fun Feed.Post.reduceLightCount(count: Int): Feed.Post =
    toBuilder().setLightInfo(lightInfo.toBuilder().setMemberLightCount(maxOf(0, lightInfo.memberLightCount - count))).build()

@JvmName("reduceLightCountOf")
fun reduceLightCount(post: Feed.Post, count: Int): Feed.Post = post.reduceLightCount(count)

/** Marks whether the current user's light carries an idea (NormalIdeaStatus) or not. */
fun Feed.Post.setHasIdea(hasIdea: Boolean): Feed.Post =
    toBuilder().setLightInfo(lightInfo.toBuilder().setIdeaStatus(
        if (hasIdea) Feed.IdeaStatus.NormalIdeaStatus else Feed.IdeaStatus.UnknownIdeaStatus)).build()

/** The light item with its idea written into its post's light info. */
fun Feed.LightItem.buildPostLightData(): Feed.LightItem =
    toBuilder().setPost(post.toBuilder().setLightInfo(post.lightInfo.toBuilder().setIdeaId(ideaId))
        .build().setHasIdea(ideaContent.isNotEmpty())).build()

/** One light card per light item, in order. */
fun List<Feed.LightItem>.toFeedData(): List<FeedTypeHolder> = map { LightPreview(it.buildPostLightData()) }

fun ImageInfo2.toPbImage(): Common.Image =
    Common.Image.newBuilder().setUri(uri).setUrl(url).setWidth(width).setHeight(height).build()

fun Common.Image.toSImage(): ImageInfo2 = ImageInfo2().also {
    it.uri = uri
    it.url = url
    it.width = width
    it.height = height
}

/** True inside a sub page that shows its return icon. */
fun needShowReturnIcon2(context: Context?): Boolean =
    (context.toActivity() as? SubpageActivity<*>)?.needShowReturnIcon() ?: false
