/*
 * A TYPE_RULE_CATEGORY item with a nullable category name and optional description.
 */
package filter.model

data class RuleCategoryBean(var category: String?, var desc: String? = null) :
    RuleBean(RuleType.TYPE_RULE_CATEGORY)
