/*
 * Zero-argument callback that opens the light-producing page for the current post's light target
 * as a draggable, non-fullscreen sub-window. It does nothing if the activity is not a
 * SubWindowActivity or has no holder.
 */
package app.detail.comment.presenter

import app.activity.base.SubWindowActivity
import app.api.LightProducePage
import app.subwindow.SubWindowIntent
import app.subwindow.half.indicator.AnimType
import app.subwindow.half.indicator.pushIndicatorPresenter

internal class PushLightIndicator(val presenter: DetailCommentPresenter)
    : () -> Unit {
    override fun invoke() {
        ((presenter.activity as? SubWindowActivity<*>)?.subWindowHolder)?.pushIndicatorPresenter(
                LightProducePage(presenter.mvpContext, presenter.postState.lightTarget(), presenter),
                SubWindowIntent(draggable = true, fullScreen = false),
                AnimType.DEFAULT)
    }
}
