/*
 * Vertical layout of bar and panel container that turns a toolbar item click into a panel show or
 * a keyboard request, recording progress in its PanelAnimator flags.
 */
package app.publish.bottombar

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import app.cache.image.MainThreadPoster
import app.share.panel.toggle.TogglePanel
import app.share.panel.state.PanelContainer
import base.view.util.setBottomMargin

/**
 * The class has no XML-inflation constructor, so it can only be created in code.
 */
@SuppressLint("ViewConstructor")
class BottomBarWrapper(
    context: Context,
    private val keyboardAction: (Boolean) -> Unit
) : LinearLayout(context) {

    lateinit var bottomPanel: PanelContainer

    val panelAnimator = PanelAnimator()

    init {
        this.orientation = VERTICAL
    }

    /**
     * Marks a pending show and sets margin 0 before keyboardAction(false), which the presenter
     * forwards to setEnabled(false).
     */
    fun showPanel(item: TogglePanel) {
        bottomPanel.showPanel(item.panelType)
        panelAnimator.pendingShow = true
        setBottomMargin(this, 0)
        panelAnimator.panelShown = true
        keyboardAction(false)
    }

    fun onItemClick(item: TogglePanel) {
        if (item.isEnable()) {
            // While a show is pending, a click on an enabled item hands its reset to
            // MainThreadPoster instead of calling it inline, then calls keyboardAction(true).
            if (panelAnimator.pendingShow) {
                MainThreadPoster.post {
                    item.reset()
                }
                keyboardAction(true)
            } else if (item.isActive()) {
                showPanel(item)
            } else {
                // do nothing, button has no active state.
            }
        } else if (panelAnimator.panelShown) {
            if (item.isActive()) {
                showPanel(item)
            } else {
                keyboardAction(true)
            }
        } else {
            if (item.isActive()) {
                showPanel(item)
            } else {
                // do nothing, button has no active state.
            }
        }
    }
}
