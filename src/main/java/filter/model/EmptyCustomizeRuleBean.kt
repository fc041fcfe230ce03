/*
 * Marks the empty custom-rule state with a resource id and message.
 */
package filter.model

data class EmptyCustomizeRuleBean(val resource: Int, val message: String) :
    RuleBean(RuleType.TYPE_EMPTY_CUSTOMIZE_RULE)
