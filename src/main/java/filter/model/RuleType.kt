/*
 * Kinds of rule item, each paired with a private numeric code.
 */
package filter.model

enum class RuleType(private val value: Int) {
    TYPE_RULE_CATEGORY(1),
    TYPE_SYSTEM_RULE(2),
    TYPE_CUSTOMIZE_RULE(3),
    TYPE_EMPTY_CUSTOMIZE_RULE(4)
}
