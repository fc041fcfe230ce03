/*
 * Adapter for the All feed that builds item views by view type. The recommend-opt card type gets
 * an ArticleFeedLayout tagged with the All feed type, full width and wrap-content height, and
 * every other view type is created by FeedCardAdapter.
 */
package app.feed.all

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.anim.config.CardType
import app.feed.card.FeedCardAdapter
import app.feed.item.FeedTypeHolder
import app.feed.recommend.mode.ArticleFeedLayout
import app.paging.DataSource2
import com.android.community.supreme.generated.Feed

/**
 * 推荐类型的卡片使用 ArticleFeedLayout 显示，其余类型交给父类创建
 */
class AllFeedViewFactory(retriever: DataSource2<FeedTypeHolder>, callBack: FeedCardAdapter.CardCallBack) :
    FeedCardAdapter(retriever,callBack) {

    override fun createItemView(context: Context, viewType: Int): View {
        return if (viewType == CardType.TYPE_RECOMMEND_OPT.value) {
            val view = ArticleFeedLayout(context,callBack,Feed.FeedType.All)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view
        } else {
            super.createItemView(context, viewType)
        }
    }

}
