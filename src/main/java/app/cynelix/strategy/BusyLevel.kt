/*
 * Three busy grades, from Busy at 0 to Idle at 2.
 */
package app.cynelix.strategy

enum class BusyLevel(private val level: Int) {
    Busy(0), General(1), Idle(2)
}
