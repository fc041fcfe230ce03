/*
 * Builds a fixed vertical feed section from a FeedDataSource, with all child views added once in
 * the constructor. A title header and a divider appear only when strategy.header differs from
 * FeedDefaults.DEFAULT_INSTANCE. An InviteRecyclerView of strategy.items and a divider follow only
 * when items is non-empty. A horizontal footer row of strategy.footerItems, bound through
 * TitleDataAdapter, is always added last. hasHeader drives both whether the header is shown and
 * the item list's top margin.
 */
package app.feed.data

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.community.util.setItemDecorationSpacing
import app.feed.data.model.FeedDefaults
import d.b.a.a.b.a.b.n.e.strategy.view.TitleDataView
import app.invite.list2.InviteRecyclerView

class StrategyLayout(context: Context, val strategy: FeedDataSource) : LinearLayout(context) {
    // 标题数据不是默认值时才显示标题头
    val hasHeader = strategy.header != FeedDefaults.DEFAULT_INSTANCE

    init {
        // Vertical orientation stacks the sections in the order they are added, so the order of
        // the addView calls below is the on-screen order.
        orientation = VERTICAL
        if (hasHeader) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            addView(
                TitleDataView(context, strategy.header),
                LinearLayout.LayoutParams(-1, -2).apply {
                    topMargin = Dimens.titleTopMargin
                    leftMargin = Dimens.headerSideMargin
                    bottomMargin = Dimens.titleBottomMargin
                    rightMargin = Dimens.headerSideMargin
                })
            addDivider()
        }
        if (strategy.items.isNotEmpty()) {
            addView(
                InviteRecyclerView(context, strategy.items),
                LinearLayout.LayoutParams(-1, -2).apply {
                    // Without a header the list is the first child, so it takes gapWithoutHeader
                    // instead of the gap under the header divider.
                    topMargin = if (hasHeader) Dimens.gap else Dimens.gapWithoutHeader
                    leftMargin = Dimens.sideMargin
                    bottomMargin = Dimens.gap
                    rightMargin = Dimens.sideMargin
                }
            )
            addDivider()
        }
        // The footer row is added even when footerItems is empty; it then shows no items but still
        // keeps its margins.
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = TitleDataAdapter(strategy.footerItems)
            // Inside with, this is smallSpacing and this@apply is the RecyclerView, so
            // smallSpacing goes to the first and third spacing arguments and 0 to the others.
            with(Dimens.smallSpacing) {
                setItemDecorationSpacing(this@apply, this, 0, this, 0)
            }
        }, LinearLayout.LayoutParams(-1, -2).apply {
            topMargin = Dimens.gap
            leftMargin = Dimens.sideMargin
            bottomMargin = Dimens.largeSize
            rightMargin = Dimens.sideMargin
        })
    }

    /**
     * Appends a full-width line of dividerHeight at the current end of the children, so it must be
     * called right after the section it separates.
     */
    fun addDivider() {
        addView(View(context).apply {
            setBackgroundColor(Dimens.dividerColor)
        }, LinearLayout.LayoutParams(-1, Dimens.dividerHeight))
    }
}
