/*
 * Adapts a paged DataSource2 of FeedTypeHolder items into a RecyclerView of source cards plus a
 * load-more footer. When isMissionMode is set, recommended sources are drawn as MissionSourceView
 * with checkbox selection; otherwise they are drawn as NormalSourceView with follow and click
 * listeners. The mode is fixed per adapter, so views made in onCreateViewHolder match the casts in
 * onBindViewHolder. Listeners built at bind time call back into updateSourceChecked and callBack,
 * which keeps each bean's subscribed flag in step with the UI.
 */
package app.source.feed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.CardType
import app.anim.config.Dimens
import app.community.util.isToVerify
import app.feed.card.view.CardViewFactory
import app.feed.item.FeedTypeHolder
import app.group.source.ui.SourceActionListener
import app.paging.DataSource2
import app.subscribe.classify.view.MissionSourceView
import app.subscribe.classify.view.NormalSourceView
import app.subscribe.classify.view.SelectClickListener
import app.subscribe.classify.view.ToggleSelectClickListener
import app.ui.component.PlaceHolderViewHolder
import com.android.community.supreme.business.ui.subscribe.search.bean.MissionSourceInfo
import com.android.community.supreme.generated.SourceOuterClass
import feed.adapter.FeedAdapter

class SubscribeClassifyAdapter(
    val dataRetriever: DataSource2<FeedTypeHolder>,
    var callBack: SourceActionListener,
    val category: SourceOuterClass.Category,
    private val isMissionMode: Boolean,
    val categoryId: Long
) : FeedAdapter<PlaceHolderViewHolder, FeedTypeHolder>() {

    /**
     * Counts come from totalSize and items from getData, so the adapter holds no list of its own;
     * a null item yields the TYPE_INVALID view type.
     */
    override fun getItemCount(): Int = dataRetriever.totalSize
    override fun getItem(position: Int): FeedTypeHolder? = dataRetriever.getData(position)
    override fun getItemViewType(position: Int): Int = (with(dataRetriever.getData(position)) {
        this?.type ?: CardType.TYPE_INVALID
    }).value

    /**
     * Scans every index for the first SubscribeClassifyBean with the same source id, skipping
     * non-bean items such as the footer. The return ends the whole method at the first match, so a
     * later bean with a duplicate id keeps its old flag.
     */
    fun updateSourceChecked(source: SourceOuterClass.Source, checked: Boolean) {
        dataRetriever.apply {
            for (totalIndex in 0 until totalSize) {
                (getData(totalIndex) as? SubscribeClassifyBean)?.apply {
                    if (this.source.id == source.id) {
                        subscribed = checked
                        return
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        // The base class binds first; a null item then leaves the holder as it was created.
        super.onBindViewHolder(holder, position)
        val item = dataRetriever.getData(position) ?: return
        when (item.type) {
            CardType.TYPE_RECOMMEND_SOURCE -> {
                if (isMissionMode) {
                    item as SubscribeClassifyBean
                    val itemView =
                        holder.itemView as MissionSourceView
                    val source = item.source
                    val subscribed = item.subscribed
                    // One SourceSelectFunction instance serves both the checkbox and its container
                    // on this card.
                    val followListener = SourceSelectFunction(this@SubscribeClassifyAdapter)
                    val missionSourceInfo = MissionSourceInfo(
                        source,
                        SelectState.UNSELECTED,
                        ""
                    )
                    // The state starts as UNSELECTED and becomes SELECTED only when the bean is
                    // subscribed.
                    if (subscribed) missionSourceInfo.sourceState = SelectState.SELECTED
                    itemView.missionSourceInfo = missionSourceInfo
                    itemView.nameView.text = source.name
                    itemView.subscribeInfoContainer.bindSource(source)
                    itemView.subscribeIconView.setIconUrl(source.icon.url, source.isToVerify)
                    itemView.checkBox.isChecked = subscribed
                    itemView.apply {
                        // SelectClickListener receives subscribed as read at bind time, so it
                        // reflects the flag from when this card was last bound.
                        this.checkBox.setOnClickListener(
                            SelectClickListener(
                                this,
                                subscribed,
                                followListener,
                                position,
                                source
                            )
                        )
                        this.checkBoxContainer.setOnClickListener(
                            ToggleSelectClickListener(
                                this,
                                followListener,
                                position,
                                source
                            )
                        )
                    }
                    itemView.setOnClickListener(
                        SourceClickListener(
                            itemView,
                            this,
                            position,
                            item

                        )
                    )
                } else {
                    item as SubscribeClassifyBean
                    val itemView =
                        holder.itemView as NormalSourceView
                    val source = item.source
                    val subscribed = item.subscribed
                    // The same SourceFollowListener goes to both updateSourceState and bindSource.
                    val followListener = SourceFollowListener(this@SubscribeClassifyAdapter, itemView, item, position)
                    itemView.updateSourceState(source, subscribed, followListener)
                    itemView.bindSource(source.name, source, followListener)
                    itemView.setOnClickListener(
                        NormalSourceClickListener(
                            item,
                            this,
                            itemView,
                            item,
                            position
                        )
                    )
                }
            }
            CardType.TYPE_LOAD_MORE -> {
                // INVISIBLE rather than GONE keeps the footer's space once paging has no more
                // data.
                holder.itemView.visibility =
                    if (dataRetriever.hasMoreData()) View.VISIBLE else View.INVISIBLE
            }
            else -> {
                // Any type other than the two handled here fails fast.
                throw RuntimeException("data type not handle ${item.type}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        // Only recommended-source cards get the fixed size from the companion; other view types
        // come from CardViewFactory at their own size.
        val itemView = if (viewType == CardType.TYPE_RECOMMEND_SOURCE.value) {
            (if (isMissionMode) MissionSourceView(parent.context)
            else NormalSourceView(parent.context)).apply {
                layoutParams = ViewGroup.LayoutParams(
                    itemWidth,
                    itemHeight
                )
            }
        } else
            CardViewFactory.createView(parent.context, viewType)

        return PlaceHolderViewHolder(
            itemView
        )
    }

    companion object {
        /**
         * This is half of the card width left after two side spacings and one top spacing, and shr
         * 1 drops any odd pixel. For example, cardWidth 1000, sideSpacing 20 and topSpacing 10
         * give (1000 - 40 - 10) shr 1 = 475. Both sizes are computed once, when the companion
         * object is first used.
         */
        private val itemWidth : Int =
            (Dimens.cardWidth - 2* SourceFeedView.sideSpacing - SourceFeedView.topSpacing ) shr 1
        private val itemHeight : Int = Dimens.cardHeight
    }
}
