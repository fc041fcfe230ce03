/*
 * Shows a non-draggable, non-fullscreen LightAnchorPresenter anchored at the light icon's position
 * in the detail view. It is skipped silently when the activity is not a SubWindowActivity or has
 * no holder.
 */
package app.detail.comment.presenter

import app.activity.base.SubWindowActivity
import app.api.animation.LightAnchorPresenter
import app.subwindow.SubWindowIntent

internal class ShowLightTipAction(val presenter: DetailCommentPresenter) : () -> Unit {
    override fun invoke() {
        ((presenter.activity as? SubWindowActivity<*>)?.subWindowHolder)?.showFor(
                LightAnchorPresenter(presenter.mvpContext, true, presenter.detailView.lightIconAnchorInfo, null),
                SubWindowIntent(draggable = false, fullScreen = false))
    }
}
