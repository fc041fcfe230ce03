package app.feed.postdetail

import app.feed.web.ArticleScrollView

/**
 * Told when the post detail page has scrolled to its comments (comment icon tap, or a comment
 * jump on open): the title bar contracts, so the comments get the room under it.
 */
class CommentScrollCallback(private val presenter: PostDetailPresenter) : ArticleScrollView.ScrollCallback {
    override fun onScrollFinished(scrollY: Int) {
        presenter.titleBarPresenter.contractTitleBar(true)
    }
}
