/*
 * A sub-window presenter whose only view is a LightAnchorLayout. On enter it plays either the
 * long-press or the produce animation, and it dismisses itself, not immediately, when that
 * animation ends.
 */
package app.api.animation

import app.anim.config.Dimens
import app.mvp.base.MvpContext
import app.reply.anchor.ViewAnchorInfo
import app.subwindow.SubWindowPresenter

class LightAnchorPresenter(
    mvpContext: MvpContext,
    private val useAnchor: Boolean,
    private val anchor: ViewAnchorInfo,
    private val onProgressListener: ((Float) -> Unit)?
) : SubWindowPresenter(mvpContext) {

    private val layout = LightAnchorLayout(context)

    override fun getView() = layout

    override fun onEnter() {
        super.onEnter()

        if (useAnchor) {
            // This targets the anchor's centre minus the offsets. For example, a screenX of 100, a
            // width of 40 and an X offset of 30 give endX 90, and LIGHT_Y_ADJUST is subtracted
            // from endY only when enabled.
            val endX = anchor.screenX + anchor.width / 2 - Dimens.LIGHT_X_OFFSET
            var endY = anchor.screenY + anchor.height / 2 - Dimens.LIGHT_Y_OFFSET

            if (Dimens.LIGHT_Y_ADJUST_ENABLED) {
                endY -= Dimens.LIGHT_Y_ADJUST
            }

            layout.showAnim(endX = endX, endY = endY, onEnd = ::onAnimEnd)
        } else {
            layout.showAnim(mvpContext = mvpContext,
                produceWindowAnchor = anchor,
                onEnd = ::onAnimEnd,
                onProgress = onProgressListener)
        }

    }

    private fun onAnimEnd() {
        dismissWithDefaults(immediately = false)
    }
}
