/*
 * Builds the bottom bar wrapper on first use: a toolbar of image, first-heading and second-heading
 * buttons above a panel container. It then moves the wrapper whenever the presenter's state is
 * updated. Each button click goes to BottomBarWrapper.onItemClick and then to ChatPanelHost.
 * applyState reads back, through getPanel, what super.applyState just stored, and a show pending
 * in PanelAnimator overrides the margin it sets.
 */
package app.publish.bottombar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.anim.config.Dimens
import keyboard.height.KeyboardHeightWatcher
import app.share.panel.type.ToolbarHolder
import editor.toolbar.button.H1ToolbarButton
import editor.toolbar.button.H2ToolbarButton
import editor.toolbar.button.PickImageButton
import app.share.panel.state.PanelHost
import app.publish.presenter.BasePresenter
import app.publish.presenter.ChatPanelHost
import app.community.util.doOnPreDraw
import base.view.util.setBottomMargin

/**
 * 底部选择条。管理控制条和面板的显示与隐藏。
 */
class BottomBarPresenter(
    context: Context,
    private val publishController: ChatPanelHost
) : BasePresenter(context) {

    val barController = attach(ToolbarHolder(context))
    private val panelController = attach(PanelHost(context))

    /**
     * Built on the first getWrapper call, from getView or applyState. The click lambdas call
     * getWrapper themselves, which works because they only run after the lazy value exists.
     */
    private val wrapperLazy = lazy {
        val pickImageButton = PickImageButton(this.context) {
            getWrapper().onItemClick(it)
            publishController.setEnabled(false)
            publishController.putValue("image", null)
        }
        val h1Button = H1ToolbarButton(this.context) {
            getWrapper().onItemClick(it)
            // Sends 0 when the button reports enabled and 1 otherwise, read after onItemClick has
            // handled the click.
            publishController.putValue("header_one", if (it.isEnable()) 0 else 1)
        }
        val h2Button = H2ToolbarButton(this.context) {
            getWrapper().onItemClick(it)
            publishController.putValue("header_two", if (it.isEnable()) 0 else 1)
        }

        val buttons = listOf(pickImageButton, h1Button, h2Button)
        // Fill Toolbar.
        val bar = barController.attachView(buttons)
        // Fill Panel.
        val types = buttons.map { it.panelType }
        val panel = panelController.attachView(types)

        BottomBarWrapper(this.context) {
            publishController.setEnabled(it)
        }.apply {
            alpha = 0F
            bottomPanel = panel
            addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.bottomBarHeight))
            val panelParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The bar keeps a fixed height and the panel, with weight 1, fills whatever height is
            // left in the vertical layout.
            panelParams.weight = 1F
            addView(panel, panelParams)
            // Once the panel is measured, move it out of sight.
            doOnPreDraw(bottomPanel, PanelHideAction(this))

            // Reuse a known keyboard height for the panel.
            KeyboardHeightWatcher.keyboardHeight.takeIf { it > 0 }?.let {
                bottomPanel.setPanelHeight(it)
            }
        }
    }

    override fun applyState(show: Boolean, height: Int) {
        super.applyState(show, height)
        val wrapper = getWrapper()
        val state = getPanel()
        // On the enabled path the panel height becomes state.count, any running margin animation
        // is cancelled and the wrapper is offset. Clearing pendingShow here means the final block
        // never runs on this path.
        if (state.enabled) {
            wrapper.panelAnimator.pendingShow = false
            wrapper.bottomPanel.setPanelHeight(state.count)

            val margin: Int
            val runningAnimator = wrapper.panelAnimator.animator
            if (runningAnimator != null && runningAnimator.isRunning) {
                wrapper.panelAnimator.animator?.cancel()
            }
            wrapper.panelAnimator.panelShown = true
            wrapper.visibility = View.VISIBLE
            margin = if (wrapper.panelAnimator.animating) {
                // For example, bar 120, wrapper 900 and count 700 give 120 - 900 + 700 = -80, the
                // same target showWithState animates to. Without an animation the full wrapper
                // height, -900, is used.
                Dimens.bottomBarHeight - wrapper.height + state.count
            } else {
                -wrapper.height
            }
            setBottomMargin(wrapper, margin)
        } else {
            val runningAnimator = wrapper.panelAnimator.animator
            if (runningAnimator != null && runningAnimator.isRunning) {
                wrapper.panelAnimator.animator?.cancel()
            }
            wrapper.panelAnimator.panelShown = false
            wrapper.visibility = View.VISIBLE
            // The margin is the bar height minus the wrapper height, so bar 120 and wrapper 900
            // give -780.
            setBottomMargin(wrapper, Dimens.bottomBarHeight - wrapper.height)
        }

        // A show requested by BottomBarWrapper.showPanel that the enabled path did not clear
        // overrides the margin just set, putting the wrapper at margin 0.
        if (wrapper.panelAnimator.pendingShow) {
            setBottomMargin(wrapper, 0)
            wrapper.panelAnimator.panelShown = true
        }
    }

    fun getWrapper(): BottomBarWrapper {
        return wrapperLazy.value
    }

    override fun getView(): View {
        return getWrapper()
    }

}
