/*
 * Jank buckets with integer levels from 0 for Excellent to 8 for Reset.
 */
package app.cynelix.strategy

enum class JankLevel(private val level: Int) {
    Excellent(0), Good(1), Normal(2), Slow(3), Bad(4), Worse(5), Worst(6), Block(7), Reset(8)
}
