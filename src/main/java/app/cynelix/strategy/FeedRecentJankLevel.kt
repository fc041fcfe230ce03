/*
 * Seven jank grades from Jank5 (0) to Good (6). The level field is private.
 */
package app.cynelix.strategy

enum class FeedRecentJankLevel(private val level: Int) {
    Jank5(0), Jank4(1), Jank3(2), Jank2(3), Jank1(4), Normal(5), Good(6)
}
