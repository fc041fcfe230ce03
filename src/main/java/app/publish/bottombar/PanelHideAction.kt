/*
 * Runs before the first draw: offsets the wrapper by minus the measured panel height, then posts
 * AlphaResetTask.
 */
package app.publish.bottombar

import base.view.util.setBottomMargin

class PanelHideAction(val wrapper: BottomBarWrapper) : () -> Unit {
    override fun invoke() {
        val panel = wrapper.bottomPanel
        setBottomMargin(wrapper, -panel.measuredHeight)
        wrapper.post(AlphaResetTask(this))
    }
}
