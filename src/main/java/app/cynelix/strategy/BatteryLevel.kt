/*
 * Three battery states, Full to Low, each carrying an integer level.
 */
package app.cynelix.strategy

enum class BatteryLevel(private val level: Int) {
    Full(0),
    General(1),
    Low(2);
}
