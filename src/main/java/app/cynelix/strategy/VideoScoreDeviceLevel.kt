/*
 * Five device tiers from Low to High, with levels 0 to 4 in declaration order.
 */
package app.cynelix.strategy

enum class VideoScoreDeviceLevel(private val level: Int) {
    Low(0), MiddleLow(1), Middle(2), MiddleHigh(3), High(4);
}
