package app.feed.article.item

import android.content.Context
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.feed.card.style.ArticleCardState
import app.feed.card.view2.VideoCoverView2
import com.android.community.supreme.generated.Feed

/**
 * Title and description above the post's video or audio cover (TYPE_TITLE_TEXT_AND_VIDEO/AUDIO).
 */
class MediaArticleCard(context: Context, style: ArticleCardState, private val isAudio: Boolean = false) :
    TextOnlyCard(context, style) {
    lateinit var mediaCover: VideoCoverView2

    override fun initContent(style: ArticleCardState) {
        super.initContent(style)
        mediaCover = VideoCoverView2(context)
        addView(mediaCover, LinearLayout.LayoutParams(-1, 9 * (Dimens.screenWidth - gap * 2) / 16).apply {
            leftMargin = gap
            rightMargin = gap
            topMargin = Dimens.mediaTopMargin
        })
    }

    override fun bindContent(post: Feed.Post) {
        super.bindContent(post)
        mediaCover.bind(post.cover.url, isAudio, PostMediaHelper.getDurationSeconds(post, isAudio))
    }
}
