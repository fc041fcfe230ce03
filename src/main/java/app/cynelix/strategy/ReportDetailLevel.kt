/*
 * Three report detail grades: Full (0), General (1) and Light (2).
 */
package app.cynelix.strategy

enum class ReportDetailLevel(private val level: Int) {
    Full(0), General(1),Light(2)
}
