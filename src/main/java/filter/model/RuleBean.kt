/*
 * Base class whose fixed type records which kind of rule item it is.
 */
package filter.model

open class RuleBean(val type: RuleType)
