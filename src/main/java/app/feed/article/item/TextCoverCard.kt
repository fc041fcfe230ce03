/*
 * Builds a feed card with up to three lines of post description, a square video or audio cover and
 * a bottom info row chosen by category. initContent places every child in one FrameLayout, so the
 * children overlap and are positioned only by gravity and margins. bindContent then fills the text
 * and cover from a post. isAudio is fixed per card and is forwarded to both the cover and the
 * duration lookup.
 */
package app.feed.article.item

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.feed.card.style.ArticleCardState
import app.feed.card.view.FeedCategory
import app.feed.card.view2.PostFooterView
import app.feed.card.view2.PostMetaView
import app.feed.card.view2.VideoCoverView2
import app.feed.postview.StandardPostView
import com.android.community.supreme.generated.Feed

class TextCoverCard(context: Context, style: ArticleCardState, private val isAudio: Boolean = false) :
    StandardPostView(context, style) {
    private lateinit var container: FrameLayout
    private lateinit var mainBody: TextView
    private lateinit var mediaCover: VideoCoverView2

    override fun initContent(style: ArticleCardState) {
        container = FrameLayout(context)
        addView(container, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            leftMargin = gap
            rightMargin = gap
            bottomMargin = gap
        })
        // Long descriptions are cut to three lines and end in an ellipsis. Line spacing adds
        // smallSpacing pixels to each line.
        mainBody = TextView(context).apply {
            textSize = 14f
            maxLines = 3
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(Color.parseColor("#000000"))
            setLineSpacing(Dimens.smallSpacing.toFloat(), 1f)
        }
        container.addView(mainBody, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            rightMargin = Dimens.contentRightMargin
        })

        mediaCover = VideoCoverView2(context)

        val mediaTopMargin = Dimens.mediaTopMargin

        // The cover is pinned to the container's end edge. Because it is added after the
        // description, it is drawn over it, and the text only keeps contentRightMargin free on
        // that side.
        container.addView(mediaCover, FrameLayout.LayoutParams(Dimens.coverSize, Dimens.coverSize).apply {
            gravity = Gravity.END
            topMargin = mediaTopMargin
        })

        val contentMargin = Dimens.contentRightMargin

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
        // The params passed here are the ones the row keeps inside the container: full width,
        // inset by contentMargin at the end and offset from the top by bottomInfoTopMargin.
        container.addView(bottomInfo, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            rightMargin = contentMargin
            topMargin = Dimens.bottomInfoTopMargin
        })
    }

    override fun bindContent(post: Feed.Post) {
        // mainBody and mediaCover are lateinit, so this must only run after initContent. The
        // bottom info row is not bound here.
        mainBody.text = post.desc
        mediaCover.bind(post.cover.url, isAudio, PostMediaHelper.getDurationSeconds(post, isAudio))
    }
}
