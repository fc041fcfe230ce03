/*
 * Three day busyness levels, each carrying a private integer level.
 */
package app.cynelix.strategy

enum class DayBusyLevel(private val level: Int) {
    OTHER(0), PEAK(1), NORMAL(2)
}
