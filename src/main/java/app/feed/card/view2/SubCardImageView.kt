/*
 * Card image that uses the first image of the post's first card info; if either is missing,
 * bindPost shows the empty-link drawable.
 */
package app.feed.card.view2

import android.content.Context
import com.android.community.supreme.generated.Feed

class SubCardImageView(
        context: Context,
        needRoundRect: Boolean = false,
        needShadow: Boolean = false
) : CardImageView(context, needRoundRect, needShadow) {

    override fun getCoverUrl(post: Feed.Post): String? = post.cardInfosList.getOrNull(0)?.imageListList?.getOrNull(0)?.url
}
