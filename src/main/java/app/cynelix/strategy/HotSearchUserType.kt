/*
 * Hot search click frequency buckets, each with a private level and a short text label.
 */
package app.cynelix.strategy

enum class HotSearchUserType(private val level: Int, private val desc: String) {
    HIGH(0, "高频"), MIDDLE(1, "普通"), LOW(2, "低频"), UNKNOWN(3, "未知")
}
