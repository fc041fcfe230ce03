/*
 * Four quality levels, each with an integer level and a text label.
 */
package app.cynelix.strategy

enum class QualityLevel(private val level: Int, private val desc: String) {
    HIGH(0, "高频"),
    MIDDLE(1, "普通"),
    LOW(2, "低频"),
    UNKNOWN(3, "未知");
}
