/*
 * Wraps a feed post with an optional card id and scene, and derives the detail page's values from
 * the matching sub card. Wherever no card matches or a card field is empty or non-positive, it
 * falls back to the post's own fields.
 */
package app.detail.page2

import cn.lorrarex.android.toolkit.vblock.BlockData
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import mvp.framework.ui.creator.CreatorFactory

data
class ContentArgs(
    val post: Feed.Post,
    val cardId: Long?,
    val scene: String
) : BlockData
{
    companion object : CreatorFactory<ContentArgs>

    private
    // The card whose id equals cardId is chosen, else the first card; subCard is null only when
    // the post has no cards.
    val subCard = post.cardInfosList.find {
        it.id == cardId
    } ?: post.cardInfosList.firstOrNull()

    val enableReadMode =  subCard?.securityPolicy?.enableReadmode ?: post.enableReadMode

    val hasTTVideoInfo = if (
        post.type == Feed.PostType.RobotToutiaoVideo || post.type == Feed.PostType.RobotToutiaoShortVideo
    ) {
        post.toutiaoVideoInfo.toStringUtf8().isNotEmpty()
    } else {
        false
    }

    val type = post.type

    val link = subCard?.renneria?.link?.takeIf { it.isNotEmpty() } ?: if (post.mobileLink.isNotBlank()) {
        post.mobileLink
    } else {
        post.link
    }

    // The subscribe-meta content id is used if positive, else the ttGid if positive, else
    // post.contentId; e.g. meta 0 and ttGid 7 gives 7.
    val contentId = subCard?.run {
        supremeSubscribeContentMeta?.contentId?.takeIf { it > 0 } ?: renneria?.renneriaExtra?.ttGid?.takeIf { it > 0 }
    }?.takeIf { it > 0 } ?: post.contentId

    // The type is ToutiaoID whenever the card's ttGid is positive, independent of which source
    // contentId took.
    val contentIdType = subCard?.run {
        renneria?.renneriaExtra?.ttGid
    }?.takeIf { it > 0 }?.let {
        CommonApi.IDType.ToutiaoID
    }?: CommonApi.IDType.ContentID

    val title = subCard?.title ?: ""

    // With no sub card the template renders null as text, e.g. post 42 gives "42_null".
    val contentToken = "${post.id}_${subCard?.id}"

    override fun toString(): String {
        return "ContentArgBean(post=$post, cardId=$cardId, scene=$scene)"
    }


}
