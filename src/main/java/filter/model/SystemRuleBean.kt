/*
 * A TYPE_SYSTEM_RULE item holding one mutable Filter.SystemFilterRule.
 */
package filter.model

import com.android.community.supreme.generated.Filter

data class SystemRuleBean(var systemRule: Filter.SystemFilterRule) : RuleBean(RuleType.TYPE_SYSTEM_RULE)
