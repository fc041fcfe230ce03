/*
 * Builds a feed card with a title, a category-dependent bottom info row and a square video or
 * audio cover, all layered in one FrameLayout. initContent creates the views once. bindContent
 * fills the title and cover from a post and moves the info row's top margin depending on whether
 * PostMediaHelper reports a leader light for that post.
 */
package app.feed.article.item

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.feed.card.style.ArticleCardState
import app.feed.card.view.FeedCategory
import app.feed.card.view2.CardTitleView
import app.feed.card.view2.PostFooterView
import app.feed.card.view2.PostMetaView
import app.feed.card.view2.VideoCoverView2
import app.feed.postview.StandardPostView
import com.android.community.supreme.generated.Feed

class TitleCoverCard(context: Context, style: ArticleCardState, private val isAudio: Boolean = false) :
    StandardPostView(context, style) {
    private lateinit var container: FrameLayout
    private lateinit var title: CardTitleView
    private lateinit var mediaCover: VideoCoverView2

    override fun initContent(style: ArticleCardState) {
        container = FrameLayout(context)
        addView(container, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            leftMargin = gap
            rightMargin = gap
            bottomMargin = gap
        })
        title = CardTitleView(context, 2)
        val contentMargin = Dimens.contentRightMargin

        // The title spans the container but keeps contentRightMargin free at the end, where the
        // cover is pinned.
        container.addView(title, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            rightMargin = contentMargin
        })

        // The bottom info view depends on the feed category
        bottomInfo = when (style.cardStyle.category) {
            // The when is an expression, so it must cover every category. Group and mixed feeds
            // get a meta row; profile subscriptions get a footer.
            FeedCategory.GROUP_FEED, FeedCategory.MIX_FEED -> PostMetaView(context,
                style.cardStyle.bottomStyle).apply {
                layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }

            FeedCategory.SUBSCRIBE_PROFILE -> PostFooterView(context, style.cardStyle.bottomStyle).apply {
                layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.BOTTOM
                    rightMargin = contentMargin
                }
            }
        }
        container.addView(bottomInfo, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            rightMargin = contentMargin
            topMargin = Dimens.bottomInfoTopMargin
        })
        mediaCover = VideoCoverView2(context)

        val mediaTopMargin = Dimens.mediaTopMargin

        // Added last, the cover is drawn above the title and info row at the container's end edge.
        container.addView(mediaCover, FrameLayout.LayoutParams(Dimens.coverSize, Dimens.coverSize).apply {
            gravity = Gravity.END
            topMargin = mediaTopMargin
        })
    }

    override fun bindContent(post: Feed.Post) {
        title.bindPost(post)
        mediaCover.bind(post.cover.url, isAudio, PostMediaHelper.getDurationSeconds(post, isAudio))
        // bottomInfo is nullable, so this block only runs when it is set. Its margin params are
        // read back, changed and reassigned so the new top margin takes effect each time a post is
        // bound.
        bottomInfo?.let {
            // The cast holds because initContent attached the row with FrameLayout params, which
            // extend margin params.
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin =
                if (PostMediaHelper.hasLeaderLight(post)) Dimens.leaderLightTopMargin else Dimens.noLeaderLightTopMargin
            it.layoutParams = params
        }
    }
}
