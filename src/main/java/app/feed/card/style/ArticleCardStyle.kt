/*
 * Groups the top, bottom and entrance styles of an article card, each with a default, so
 * ArticleCardStyle() builds a complete style.
 */
package app.feed.card.style

import app.feed.card.view.FeedCategory

data class ArticleCardStyle(
        val topStyle: ArticleCardTopStyle = ArticleCardTopStyle(),
        val bottomInfoStyle: ArticleCardBottomStyle = ArticleCardBottomStyle(),
        val entranceStyle: FeedCategory = FeedCategory.GROUP_FEED) {
    /**
     * Alias getters that are declared in the body, so they are left out of equals, hashCode and
     * copy.
     */
    val category: FeedCategory get() = entranceStyle
    val bottomStyle: ArticleCardBottomStyle get() = bottomInfoStyle
}
