/*
 * Thread load tiers where a higher level means less busy, from Busy at 0 to Idle at 2.
 */
package app.cynelix.strategy

enum class ThreadBusyLevel(val level: Int) {
    Busy(0),
    General(1),
    Idle(2)
}
