package app.feed.postdetail.titlebar

import android.view.View
import app.detail.page2.ContentArgs
import app.feed.groupicon.GroupHeaderView
import app.feed.groupicon.GroupIconPresenter
import app.mvp.base.MvpContext

/**
 * The native post detail page's title bar: back, the post's link as the address, the group icon
 * (shown when the page allows it) and the more menu.
 */
class PostDetailTitleBarPresenter(context: MvpContext) : GroupIconPresenter(context) {

    private val headerView = GroupHeaderView(context)

    override val addressBar: GroupHeaderView
        get() = headerView

    override fun setState(state: ContentArgs) {
        loadUrl(state.link)
        if (iconVisible) {
            headerView.groupIcon.visibility = View.VISIBLE
            headerView.groupIcon.setImageURI(state.post.group.avatar.url)
        }
    }
}
