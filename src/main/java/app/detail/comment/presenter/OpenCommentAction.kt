/*
 * A no-argument callable that passes the presenter's sub-window holder, or null for other
 * activities, to lightUpSection with a PushLightIndicator.
 */
package app.detail.comment.presenter

import app.activity.base.SubWindowActivity
import comment.action2.lightUpSection

class OpenCommentAction(private val presenter: DetailCommentPresenter) : () -> Unit {
    override fun invoke() {
        lightUpSection((presenter.activity as? SubWindowActivity<*>)
                ?.subWindowHolder, presenter.mvpContext, PushLightIndicator(presenter))
    }
}
