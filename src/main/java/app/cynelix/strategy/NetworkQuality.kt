/*
 * Each quality carries a level from 0 for Excellent to 5 for Fake, matching declaration order.
 */
package app.cynelix.strategy

/**
 * 网络的情景枚举，用来简化各种网络情况
 */
enum class NetworkQuality(private val level: Int) {
    Excellent(0),
    Good(1),
    General(2),
    Slow(3),
    OFFLINE(4),
    Fake(5);
}
