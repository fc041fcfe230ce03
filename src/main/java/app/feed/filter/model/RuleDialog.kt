/*
 * Shows a FilterGroupView built from the title as its content and passes a PostRuleAdapter to that
 * view's rule list.
 */
package app.feed.filter.model

import android.content.Context
import app.ui.component.PlaceHolderView

class RuleDialog(context: Context, private val title: String) : PlaceHolderView(context) {
    private val contentView = FilterGroupView(this.context, title)

    init {
        setContentView(contentView)
    }

    fun setRuleAdapter(adapter: PostRuleAdapter) {
        contentView.ruleRecyclerView.adapter = adapter
    }
}
