/*
 * Builds card views for the recommend feed adapter: the TYPE_RECOMMEND_OPT type gets an
 * ArticleFeedLayout bound to the Recommend feed type, and every other type falls back to the base
 * adapter's createItemView.
 */
package app.feed.recommend

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.anim.config.CardType
import app.feed.card.FeedCardAdapter
import app.feed.item.FeedTypeHolder
import app.feed.recommend.mode.ArticleFeedLayout
import app.paging.DataSource2
import com.android.community.supreme.generated.Feed

class RecommendViewFactory(retriever: DataSource2<FeedTypeHolder>,callBack: FeedCardAdapter.CardCallBack) : FeedCardAdapter(retriever, callBack) {
    override fun createItemView(context: Context, type: Int): View {
        var view:View
        if (type == CardType.TYPE_RECOMMEND_OPT.value){
            view = ArticleFeedLayout(context,callBack,Feed.FeedType.Recommend)
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            view.layoutParams = ViewGroup.LayoutParams(-1,-2)
        }else{
            view = super.createItemView(context, type)
        }
        return view
    }
}
