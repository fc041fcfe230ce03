/*
 * Turns an integer view type into a newly built feed card view, so a list adapter can create the
 * right row for each item. A single when expression picks one view class per CardType value and
 * wraps the caller's ArticleCardStyle in an ArticleCardState. It gives every returned view
 * full-width, content-height layout params before handing it back. Several types share one class
 * and differ only by the boolean passed to ArticleCardState or by an isAudio flag. No state is
 * kept between calls: each call builds a fresh view, and a type with no branch ends in an
 * exception.
 */
package app.feed.card.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.anim.config.CardType
import app.feed.article.item.ArticleCard
import app.feed.article.item.ArticleImageItem
import app.feed.article.item.ArticleTitleItem
import app.feed.article.item.DescTextItem
import app.feed.article.item.ImageTextCard
import app.feed.article.item.MainBodyItem
import app.feed.article.item.MediaArticleCard
import app.feed.article.item.MediaCoverItem
import app.feed.article.item.NoMoreContentView
import app.feed.article.item.RightImageItem
import app.feed.article.item.RightMediaCoverItem
import app.feed.article.item.TextCoverCard
import app.feed.article.item.TextOnlyCard
import app.feed.article.item.TitleCoverCard
import app.feed.article.item.TitleImageCard
import app.feed.card.style.ArticleCardState
import app.feed.card.style.ArticleCardStyle
import app.feed.click.type.SubMissionPanel
import app.feed.list.loading.LoadingView
import app.feed.list2.PostConverter

/**
 * Stateless singleton; callers reach createView through the object name, as
 * FeedAdapter.onCreateViewHolder does.
 */
object CardViewFactory {

    /**
     * Returns a new view for viewType or throws. The style default is evaluated on every call that
     * omits it, so each such view gets its own ArticleCardStyle instance. postConverter reaches
     * only MediaCoverItem, ArticleImageItem, RightMediaCoverItem and RightImageItem, and it stays
     * null when omitted, as it is from FeedAdapter.
     */
    fun createView(
        context: Context,
        viewType: Int,
        articleCardStyle: ArticleCardStyle = ArticleCardStyle(),
        postConverter: PostConverter? = null
    ): View {
        // Branches compare against CardType.value ints, the same property
        // FeedAdapter.getItemViewType returns, so the two must stay keyed on that value.
        return when (viewType) {
            // The mission panel, loading footer and end marker rows take only the context and no
            // card state.
            CardType.TYPE_GROUP_MISSION.value -> {
                SubMissionPanel(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            // Footer row; FeedAdapter later shows or hides it depending on whether the data source
            // has more data.
            CardType.TYPE_LOAD_MORE.value -> {
                LoadingView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            CardType.TYPE_NO_MORE_CONTENT.value -> {
                NoMoreContentView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            // Title-only card; its state is built with true, whereas TitleImageCard below is built
            // with false.
            CardType.TYPE_ONLY_TITLE.value -> {
                ArticleTitleItem(context,ArticleCardState(articleCardStyle,true)).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            CardType.TYPE_TITLE_AND_RIGHT_IMAGE.value -> {
                TitleImageCard(context,ArticleCardState(articleCardStyle,false)).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            // Big video and big audio link posts share this branch and get the same MediaCoverItem
            // construction, with no isAudio flag.
            CardType.TYPE_LINK_AND_BIG_VIDEO.value,
            CardType.TYPE_LINK_AND_BIG_AUDIO.value -> {
                MediaCoverItem(context,ArticleCardState(articleCardStyle,true),postConverter).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            // Big-image link card; like the other link branches it receives postConverter.
            CardType.TYPE_LINK_AND_BIG_IMAGE.value -> {
                ArticleImageItem(context,ArticleCardState(articleCardStyle,true),postConverter).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            // Right-side video and audio link posts share RightMediaCoverItem, again without an
            // isAudio flag.
            CardType.TYPE_LINK_AND_RIGHT_VIDEO.value,
            CardType.TYPE_LINK_AND_RIGHT_AUDIO.value -> {
                RightMediaCoverItem(context,ArticleCardState(articleCardStyle,true),postConverter).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            CardType.TYPE_LINK_AND_RIGHT_IMAGE.value -> {
                RightImageItem(context,ArticleCardState(articleCardStyle,true),postConverter).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            // Built exactly like TYPE_ONLY_TITLE; only the view type value differs.
            CardType.TYPE_ONLY_TITLE_SUBSCRIBE.value -> {
                val onlyTitleItem = ArticleTitleItem(context,ArticleCardState(articleCardStyle,true))
                onlyTitleItem.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            CardType.TYPE_TITLE_AND_TEXT.value -> {
                val textOnlyItem = TextOnlyCard(context,ArticleCardState(articleCardStyle,true))
                textOnlyItem.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            // Video and audio title covers share TitleCoverCard; the audio branch below adds
            // isAudio = true, the only difference between them.
            CardType.TYPE_TITLE_AND_VIDEO.value -> {
                val titleCoverItem = TitleCoverCard(context,ArticleCardState(articleCardStyle,false))
                titleCoverItem.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            CardType.TYPE_TITLE_AND_AUDIO.value -> {
                val titleCoverItem = TitleCoverCard(context,ArticleCardState(articleCardStyle,false),
                    isAudio = true)
                titleCoverItem.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            // Same construction as TYPE_TITLE_AND_RIGHT_IMAGE, including the false state flag.
            CardType.TYPE_TITLE_AND_RIGHT_IMAGE_SUBSCRIBE.value -> {
                val titleImageItem = TitleImageCard(context,ArticleCardState(articleCardStyle,false))
                titleImageItem.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            // Big-image title card, built with a true state flag.
            CardType.TYPE_TITLE_AND_BIG_IMAGE.value -> {
                val articleCard = ArticleCard(context,ArticleCardState(articleCardStyle,true))
                articleCard.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            // Same pattern as the title covers: video and audio both use MediaArticleCard, and
            // only the audio branch sets isAudio.
            CardType.TYPE_TITLE_TEXT_AND_VIDEO.value -> {
                val mediaItem = MediaArticleCard(context,ArticleCardState(articleCardStyle,false))
                mediaItem.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            CardType.TYPE_TITLE_TEXT_AND_AUDIO.value -> {
                val mediaItem = MediaArticleCard(context,ArticleCardState(articleCardStyle,false),
                    isAudio = true)
                mediaItem.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            // Big-image and right-image variants of title-plus-text both map to ImageTextCard with
            // identical arguments, so image placement is not decided here.
            CardType.TYPE_TITLE_TEXT_AND_BIG_IMAGE.value,
            CardType.TYPE_TITLE_TEXT_AND_RIGHT_IMAGE.value -> {
                val imageTextItem = ImageTextCard(context,ArticleCardState(articleCardStyle,true))
                imageTextItem.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            CardType.TYPE_ONLY_TEXT.value -> {
                val contentItem = DescTextItem(context,ArticleCardState(articleCardStyle,true))
                contentItem.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            // Text plus right image uses MainBodyItem with a false state flag, unlike the true
            // flag of the text-only DescTextItem above.
            CardType.TYPE_TEXT_AND_RIGHT_IMAGE.value -> {
                val textImageItem = MainBodyItem(context,ArticleCardState(articleCardStyle,false))
                textImageItem.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            // TextCoverCard serves both text-and-video and text-and-audio; the audio branch adds
            // isAudio = true.
            CardType.TYPE_TEXT_AND_VIDEO.value -> {
                val textCoverItem = TextCoverCard(context,ArticleCardState(articleCardStyle,false))
                textCoverItem.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            CardType.TYPE_TEXT_AND_AUDIO.value -> {
                val textCoverItem = TextCoverCard(context,ArticleCardState(articleCardStyle,false),
                    isAudio = true)
                textCoverItem.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            else -> {
                // Any value without a branch, such as TYPE_INVALID, reaches here and throws, so a
                // new CardType entry needs a branch before it can be shown.
                throw RuntimeException("view type $viewType not handle")
            }
        }
    }
}
