/*
 * Pairs a card style with a cover flag and sets hasCornerStyle when any of three top-style flags
 * is on.
 */
package app.feed.card.style

class ArticleCardState(
        val cardStyle: ArticleCardStyle,
        val showCover: Boolean) {
    val hasCornerStyle: Boolean =
            cardStyle.topStyle.showAuthorInfo ||
            cardStyle.topStyle.showReportView ||
            cardStyle.topStyle.showGroupInfo
}
