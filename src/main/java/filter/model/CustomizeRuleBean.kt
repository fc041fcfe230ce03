/*
 * A TYPE_CUSTOMIZE_RULE item that holds one mutable Filter.FilterRule.
 */
package filter.model

import com.android.community.supreme.generated.Filter

data class CustomizeRuleBean(var filterRule: Filter.FilterRule) : RuleBean(RuleType.TYPE_CUSTOMIZE_RULE)
