/*
 * Sets row spacing for the rule list. Each row's top gap is chosen from its view class, and the
 * last row gets extra bottom space. The first row gets no offsets at all.
 */
package app.feed.filter.model

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.ui.source.rule.EmptyRuleView
import app.ui.source.rule.FilterRuleView
import app.ui.source.rule.RuleCategoryView
import app.ui.source.rule.RuleSummaryView

class RuleItemDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = recyclerView.getChildAdapterPosition(view)
        // Because this check wraps everything, a list with a single row also gets no bottom
        // spacing.
        if (pos != 0) {
            when (view) {
                is FilterRuleView -> {
                    //上一项的 viewType 为 0 时使用另一个上边距
                    val adapter = parent.adapter
                    // If the row above has view type 0, the larger group gap is used instead of
                    // the item gap. For example, a rule at position 3 after a type-0 row at
                    // position 2 gets groupTopSpacing.
                    if (adapter != null && adapter.getItemViewType(pos - 1) == 0) {
                        outRect.top = Dimens.groupTopSpacing
                    } else {
                        outRect.top = Dimens.itemTopSpacing
                    }
                }
                is RuleCategoryView -> {
                    val adapter = parent.adapter
                    // Category headers follow the same rule as rule rows.
                    if (adapter != null && adapter.getItemViewType(pos - 1) == 0) {
                        outRect.top = Dimens.groupTopSpacing
                    } else {
                        outRect.top = Dimens.itemTopSpacing
                    }
                }
                is RuleSummaryView -> outRect.top = Dimens.summaryTopSpacing
                is EmptyRuleView -> outRect.top = Dimens.emptyTopSpacing
            }

            val adapter = parent.adapter
            // Only the last row gets this, for example position 4 when itemCount is 5.
            if (adapter != null && adapter.itemCount - 1 == pos) {
                outRect.bottom = Dimens.listBottomSpacing
            }
        }
    }
}
