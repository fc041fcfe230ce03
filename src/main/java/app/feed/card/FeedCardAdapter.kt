/*
 * Creates and binds the item views of a paged feed list whose items come from a DataSource2 of
 * FeedTypeHolder. createItemView chooses a view class from the view type and gives the
 * CardCallBack to the views that need it, and onCreateViewHolder wraps that view in a
 * PlaceHolderViewHolder. Binding reads the model at the position and checks its type's enum
 * ordinal. A few ordinals are bound here by casting the item view and model to concrete classes,
 * and every other case goes to FeedAdapter. Partial binds with payloads only redo the publish-card
 * state update.
 */
package app.feed.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.anim.config.CardType
import app.anim.config.Dimens
import app.feed.article.item.NoMoreContentView
import app.feed.callback2.ActionListener
import app.feed.callback2.FeedTypeListener
import app.feed.card.view.CardViewFactory
import app.feed.card.view.FeedAdapter
import app.feed.click.type.FeedRefreshDivider
import app.feed.click.type.SubMissionPanel
import app.feed.click.type.UploadStatusView
import app.feed.item.FeedTypeHolder
import app.feed.list2.PostConverter
import app.feed.recommend.mode.GroupMissionItem
import app.feed.recommend.mode.PublishItem
import app.paging.DataSource2
import app.ui.component.PlaceHolderViewHolder

/**
 * callBack is one object that acts as listener, action handler and post converter, and it is
 * passed directly into the item views this adapter creates.
 */
open class FeedCardAdapter(
    retriever: DataSource2<FeedTypeHolder>,
    @JvmField val callBack: CardCallBack
) : FeedAdapter(retriever) {
    interface CardCallBack :
        FeedTypeListener,
        ActionListener,
        PostConverter
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        val context = parent.context
        return PlaceHolderViewHolder(createItemView(context, viewType))
    }
    
    /**
     * The branches are plain equality checks on viewType, so the first match wins. Any type not
     * listed here is built by CardViewFactory with callBack as its post converter. Subclasses can
     * override this method to add more view types.
     */
    open fun createItemView(context: Context, viewType: Int): View {
        val itemView = when {
            viewType == CardType.TYPE_NO_MORE_CONTENT.value -> {
                val hint = "好内容是有限的，待会再来试试吧"
                NoMoreContentView(context).apply {
                    setHint(hint)
                }
            }
            viewType == CardType.TYPE_PUBLISH.value -> {
                UploadStatusView(context, callBack)
            }
            viewType == CardType.TYPE_MIDDLE_REFRESH.value -> {
                FeedRefreshDivider(context, callBack)
            }
            else -> {
                CardViewFactory.createView(context, viewType, postConverter = callBack)
            }
        }
        // Width is always MATCH_PARENT. Height is fixed to Dimens.publishCardHeight only for
        // TYPE_PUBLISH. For example, a TYPE_MIDDLE_REFRESH divider gets WRAP_CONTENT.
        itemView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                when {
                    viewType == CardType.TYPE_PUBLISH.value -> Dimens.publishCardHeight
                    else -> ViewGroup.LayoutParams.WRAP_CONTENT
                }
            )
        return itemView
    }
    
    /**
     * This switch uses the model's type ordinal, not the view type. A null model or a null type
     * goes straight to FeedAdapter. The casts in each branch throw if the holder's view or the
     * model is not the expected class.
     */
    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        val model = dataRetriever.getData(position)
        val type = model?.type
        if (type != null) {
            // 25: mission card, 28: nothing to bind, 36: publish card
            when (type.ordinal) {
                25 -> {
                    val panel = holder.itemView as SubMissionPanel
                    val data = model as GroupMissionItem
                    // updateSubMissions runs before the loop, which indexes subMissionViews over
                    // the same range as subMissions. That range must fit inside subMissionViews.
                    panel.updateSubMissions(data.subMissions)
                    for (i in data.subMissions.indices) {
                        panel.subMissionViews[i].bind(
                            data.group,
                            data.subMissions[i]
                        )
                    }
                    // Each handled branch returns early so FeedAdapter's binding does not run for
                    // that item.
                    return
                }
                28 -> return
                36 -> {
                    val uploadStatusView = holder.itemView as UploadStatusView
                    uploadStatusView.showState(model as PublishItem)
                    return
                }
            }
        }
        super.onBindViewHolder(holder, position)
    }
    
    override fun onBindViewHolder(
        holder: PlaceHolderViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, which FeedAdapter handles with the same list.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // The model is fetched again for each payload. For the publish ordinal, only showState
            // runs. Every other case calls FeedAdapter's two-argument bind directly, so the
            // mission-card handling in this class's own bind is not applied, and that bind runs
            // once per payload.
            for (payload in payloads) {
                val model = dataRetriever.getData(position)
                val type = model?.type
                if (type != null) {
                    // 36: publish card
                    when (type.ordinal) {
                        36 -> {
                            val uploadStatusView = holder.itemView as UploadStatusView
                            uploadStatusView.showState(model as PublishItem)
                            continue
                        }
                    }
                }
                super.onBindViewHolder(holder, position)
            }
        }
    }
    
}
