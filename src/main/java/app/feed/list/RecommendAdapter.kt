/*
 * Adapts the mixed recommendation feed. Operation-card view types get a
 * MixRecommendOperationViewHolder backed by a LynxComponent; other types get a refresh divider, an
 * end-of-list view, or an article card from CardViewFactory. Binding a Lynx card loads its
 * template from the item's channel and template name, then sends it the saved card state.
 * Recycling notifies the component and then tears it down. Article cards get PostClickListener on
 * their group info and PostBlankClickListener on the whole card.
 */
package app.feed.list

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import app.anim.config.CardType
import app.feed.article.item.NoMoreContentView
import app.feed.card.style.ArticleCardBottomStyle
import app.feed.card.style.ArticleCardStyle
import app.feed.card.style.ArticleCardTopStyle
import app.feed.card.view.CardViewFactory
import app.feed.card.view.FeedAdapter
import app.feed.card.view.FeedCategory
import app.feed.callback2.FeedTypeListener
import app.feed.click.type.FeedRefreshDivider
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.feed.item.type.LynxCellItem
import app.feed.list2.PostConverter
import app.feed.postview.BasePostView
import app.paging.DataSource2
import app.ui.component.PlaceHolderViewHolder
import com.android.community.supreme.business.ui.main.recommend.view.MixRecommendOperationViewHolder
import com.android.community.supreme.common.widget.lynx.LynxComponent
import org.json.JSONObject
import java.io.File

class RecommendAdapter(dataRetriever: DataSource2<FeedTypeHolder>, val callback: RecommendCallback) :
    FeedAdapter(dataRetriever) {
    /**
     * One callback object serves both roles and is handed unchanged to FeedRefreshDivider and
     * CardViewFactory.
     */
    interface RecommendCallback : FeedTypeListener, PostConverter

    override fun useDefaultItemClickListener(): Boolean = false

    override fun onViewRecycled(holder: PlaceHolderViewHolder) {
        super.onViewRecycled(holder)
        // The event is sent before release and unload so the component is still loaded when it
        // receives it.
        if (holder is MixRecommendOperationViewHolder) {
            holder.lynxComponent.sendEvent("onViewRecycled", JSONObject())
            holder.lynxComponent.release(false)
            holder.lynxComponent.unload()
        }
    }

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        if (holder is MixRecommendOperationViewHolder) {
            // The cast throws unless the item at an operation-card position is a
            // LynxCellItem.
            val item = dataRetriever.getData(position) as LynxCellItem
            val lynxCell = item.lynxCell
            // The item's sequence, as text, is the card id given to the template alongside the
            // card data.
            val id = item.sequence.toString()
            val card = HashMap<String, Any?>().apply {
                put("card", lynxCell.data)
                put("id", id)
            }
            // The template path is "<template>/template.js" under the cell's channel, and a URL
            // built from the same channel and template is passed with it.
            holder.lynxComponent.load(
                LynxComponent.ComponentData(
                    holder.lynxComponent.createTemplateData(card),
                    lynxCell.geckoChannel,
                    "${lynxCell.template}${File.separator}template.js",
                    true,
                    "https://mobile.offline.example/feoffline/${lynxCell.geckoChannel}/" + "${lynxCell.template}/template.js",
                )
            )

            // The card's cardKey, or an empty string when it is null, is sent as restoreViewState
            // after the load call.
            JSONObject().apply {
                val cardKey = item.cardKey
                put("state", cardKey ?: "")
                holder.lynxComponent.sendEvent("restoreViewState", this)
            }

        } else {
            // The base binding runs first, and the listeners below are attached after it.
            super.onBindViewHolder(holder, position)
            if (holder.itemView is BasePostView) {
                // Article cards must be backed by FeedPostItem items, or the cast throws.
                val cardItem = dataRetriever.getData(position) as FeedPostItem
                val post = cardItem.post
                (holder.itemView as BasePostView).setGroupInfoOnClickListener(
                    PostClickListener(
                        this,
                        holder,
                        post
                    )
                )
                // setOnClickListener replaces any click listener already on the item view,
                // including one set during the base binding.
                holder.itemView.setOnClickListener(PostBlankClickListener(holder, post))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        // Operation cards build their own holder, and the data source must also be a
        // StringPairListener or the cast throws.
        if (viewType == CardType.TYPE_RECOMMEND_OPERATION_CARD.value) {
            val mixRecommendOperationViewHolder = MixRecommendOperationViewHolder(
                LynxComponent().also { it.obtainLynxView(parent.context) },
                dataRetriever as StringPairListener
            )
            return mixRecommendOperationViewHolder
        }

        // Every other view type is wrapped in a plain PlaceHolderViewHolder below.
        val view = when (viewType) {
            CardType.TYPE_MIDDLE_REFRESH.value ->
                FeedRefreshDivider(parent.context, callback)
            CardType.TYPE_NO_MORE_CONTENT.value ->
                NoMoreContentView(parent.context).also {
                    // The end-of-list view shows a fixed hint text.
                    it.setHint("好内容是有限的，待会再来试试吧")
                }
            else -> CardViewFactory.createView(
                parent.context,
                viewType,
                ArticleCardStyle(
                    topStyle = ArticleCardTopStyle(false, true, true),
                    bottomInfoStyle = ArticleCardBottomStyle(false, false, true, true),
                    entranceStyle = FeedCategory.MIX_FEED,
                ),
                callback
            )
        }
        // Each non-operation view fills the parent's width and sizes its height to its content.
        view.layoutParams = ViewGroup.LayoutParams(
            MATCH_PARENT, WRAP_CONTENT
        )
        return PlaceHolderViewHolder(view)
    }
}
