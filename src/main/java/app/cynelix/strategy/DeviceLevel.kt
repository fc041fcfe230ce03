/*
 * Five device tiers ordered by an integer level, from Low at 0 up to High at 4.
 */
package app.cynelix.strategy

enum class DeviceLevel(val level: Int) {
    Low(0),
    MiddleLow(1),
    Middle(2),
    MiddleHigh(3),
    High(4)
}
