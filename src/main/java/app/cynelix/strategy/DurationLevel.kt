/*
 * Usage-frequency tiers where a smaller level means more frequent use, with UNKNOWN at 3; each
 * also carries a display description.
 */
package app.cynelix.strategy

enum class DurationLevel(val level: Int, val desc: String) {
    HIGH(0, "高频"),
    MIDDLE(1, "普通"),
    LOW(2, "低频"),
    UNKNOWN(3, "未知")
}
