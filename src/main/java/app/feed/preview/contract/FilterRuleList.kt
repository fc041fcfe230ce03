/*
 * Serves filter rules from its own copy of the constructor's list, and each call returns that same
 * list object.
 */
package app.feed.preview.contract

import com.android.community.supreme.generated.Filter

class FilterRuleList(rules: List<Filter.FilterRule>) : FilterRuleProvider {

    val rules = ArrayList<Filter.FilterRule>()

    init {
        this.rules.addAll(rules)
    }

    override fun getFilterRules(): List<Filter.FilterRule> {
        return rules
    }
}
