/*
 * Feed adapter for the source profile list. It reads its items from the given DataSource2 and
 * builds every card through CardViewFactory.
 */
package app.subscribe.profile.feed

import android.view.ViewGroup
import app.feed.card.style.ArticleCardBottomStyle
import app.feed.card.style.ArticleCardStyle
import app.feed.card.style.ArticleCardTopStyle
import app.feed.card.view.CardViewFactory
import app.feed.card.view.FeedAdapter
import app.feed.card.view.FeedCategory
import app.feed.item.FeedTypeHolder
import app.paging.DataSource2
import app.ui.component.PlaceHolderViewHolder

class SubscribeProfileFeedAdapter(
        retriever: DataSource2<FeedTypeHolder>
) : FeedAdapter(retriever) {

    /**
     * Every view type gets the same fixed ArticleCardStyle tagged FeedCategory.SUBSCRIBE_PROFILE,
     * and the view is wrapped in a PlaceHolderViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        return PlaceHolderViewHolder(CardViewFactory.createView(parent.context, viewType,
                ArticleCardStyle(ArticleCardTopStyle(false, false, false),
                        ArticleCardBottomStyle(false, true, false, false),
                        FeedCategory.SUBSCRIBE_PROFILE)))
    }
}
