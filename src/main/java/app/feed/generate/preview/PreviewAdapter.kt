/*
 * Builds the preview list's view holders by view type. The source list, the header text and the
 * error, empty, no-more and loading states get fixed views, and every other type gets a
 * factory-made card. Cards that can bind posts are wrapped in OverlayCardLayout, which adds the
 * close button, row clicks and a loading layer and needs the group presenter for them.
 */
package app.feed.generate.preview

import android.view.View
import android.view.ViewGroup
import app.anim.config.CardType
import app.anim.config.Dimens
import app.bot.lite.preview.PostClickCallback
import app.bot.lite.preview.PreviewHeaderView
import app.feed.article.item.NoMoreContentView
import app.feed.card.style.ArticleCardBottomStyle
import app.feed.card.style.ArticleCardStyle
import app.feed.card.style.ArticleCardTopStyle
import app.feed.card.view.CardViewFactory
import app.feed.card.view.FeedAdapter
import app.feed.card.view.FeedCategory
import app.feed.item.FeedTypeHolder
import app.feed.list2.LoadingStateView
import app.paging.DataSource2
import app.ui.component.PlaceHolderViewHolder
import feed.group.source.GroupSourceCallback

class PreviewAdapter(dataRetriever: DataSource2<FeedTypeHolder>, private val sourceListView: View, private val iGenerateGroupPresenter: GroupSourceCallback): FeedAdapter(dataRetriever) {
    override fun useDefaultItemClickListener() = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        return when {
            // The same sourceListView instance backs every holder of this type, and a view can
            // have only one parent, so only one source-list item can be attached at a time.
            viewType == CardType.TYPE_PREVIEW_SOURCE.value -> PlaceHolderViewHolder(sourceListView)
            viewType == CardType.TYPE_PREVIEW_MIDDLE_TEXT.value -> {
                val h = PreviewHeaderView(parent.context)
                PlaceHolderViewHolder(h)
            }
            viewType == CardType.TYPE_PREVIEW_FEED_ERROR.value -> {
                PlaceHolderViewHolder(ErrorFeedView(parent.context, iGenerateGroupPresenter))
            }
            viewType == CardType.TYPE_PREVIEW_FEED_EMPTY.value -> {
                PlaceHolderViewHolder(EmptyFeedView(parent.context))
            }
            viewType == CardType.TYPE_NO_MORE_CONTENT.value -> {
                val view = NoMoreContentView(parent.context)
                val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.bottomMargin = Dimens.noMoreBottomMargin
                view.layoutParams = lp
                PlaceHolderViewHolder(view)
            }
            viewType == CardType.TYPE_PREVIEW_FEED_LOADING.value -> {
                val view = LoadingStateView(parent.context)
                // Height is loadingHeight reduced by loadingTopInset; for example, 300 and 40 give
                // a loading row 260 tall.
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.loadingHeight - Dimens.loadingTopInset)
                PlaceHolderViewHolder(view)
            }
            // 其它类型按卡片创建，能渲染帖子的卡片再包裹一层
            else -> {
                // Every other view type gets a card from the factory with one fixed style in the
                // SUBSCRIBE_PROFILE category.
                val v= CardViewFactory.createView(parent.context, viewType, ArticleCardStyle(ArticleCardTopStyle(false, false, false), ArticleCardBottomStyle(true, true, false, false), FeedCategory.SUBSCRIBE_PROFILE))
                PlaceHolderViewHolder(if(v is PostClickCallback){
                    // Only PostClickCallback cards are wrapped. The card becomes a child of the wrapper,
                    // so v must not already have a parent.
                    val r = OverlayCardLayout(parent.context, v, iGenerateGroupPresenter)
                    // The wrapper gets full width and content height, since it replaces the card
                    // as the holder's item view.
                    r.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    r
                }else v)
            }
        }
    }
}
