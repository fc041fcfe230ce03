/*
 * Shows a CommentPresenter through the sub-window manager once addToSectionAndReply runs the given
 * block. It shows it without animation or lifecycle effect, and shows nothing when the manager is
 * null.
 */
package app.feed.comment

import comment.action2.addToSectionAndReply
import app.comment.produce.view.CommentLogger
import app.comment.produce.view.Startable
import app.mvp.base.MvpContext
import app.subwindow.SubWindowIntent
import app.subwindow.SubWindowManager
import comment.cell.CommentCell2

class CommentModule(
    private val presenter: SubWindowManager?,
    private val reporter: CommentLogger,
    private val mvpContext: MvpContext,
    private val onPosted: ((CommentCell2) -> Unit)? = null) : Startable {
    override fun start() {
        addToSectionAndReply(presenter, mvpContext) {
            presenter?.showFor(
                CommentPresenter(mvpContext, reporter, onPosted),
                SubWindowIntent(withAnim = false, lifecycleEffect = false)
            )
        }
    }
}
