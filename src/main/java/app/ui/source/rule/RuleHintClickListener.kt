package app.ui.source.rule

import android.view.View

/**
 * Opens the link of the rule currently bound to the row.
 */
class RuleHintClickListener(val ruleView: FilterRuleView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val callback = ruleView.callback
        // Without a callback the click is ignored.
        if (callback != null) {
            val link = ruleView.systemRuleBean.systemRule.desc
            callback.onRuleLinkClicked(link)
        }
    }

}
