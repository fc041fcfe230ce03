/*
 * Stacks one view per panel type in a FrameLayout and shows at most one of them at a time. Panels
 * are created lazily by ensurePanel, and showPanel switches visibility by type.
 */
package app.share.panel.state

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.share.panel.toggle.PanelItemView
import editor.panel.BluePanel
import editor.panel.EmptyPanel
import editor.panel.RedPanel
import editor.panel.YellowPanel

class PanelContainer(context: Context) : FrameLayout(context) {

    private val panels = mutableListOf<PanelItemView>()

    init {
        // The EMPTY panel is created and shown at construction, so the container starts with a
        // blank panel visible.
        ensurePanel(PanelType.EMPTY)
        showPanel(PanelType.EMPTY)
    }

    // Creates and attaches the panel of the given type once; it starts invisible.
    fun ensurePanel(pt: PanelType) {
        // bRet is true only when no existing panel has this type, which keeps each type to one
        // view.
        val bRet = panels.map {
            it.panelType == pt
        }.none {
            it
        }
        if (bRet) {
            val view = when (pt) {
                PanelType.PANEL_1 -> RedPanel(context)
                PanelType.PANEL_2 -> YellowPanel(context)
                PanelType.PANEL_3 -> BluePanel(context)
                PanelType.EMPTY -> EmptyPanel(context)
            }
            // New panels stay invisible until showPanel selects them.
            view.visibility = View.INVISIBLE
            panels.add(view)
            val layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            this.addView(view, layoutParams)
        }
    }

    fun setPanelHeight(height: Int) {
        panels.forEach {
            // Only panels that already exist are resized. Panels added later keep WRAP_CONTENT
            // height.
            it.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
    }

    fun showPanel(pt: PanelType) {
        panels.forEach {
            // Every non-matching panel becomes GONE. If the type was never ensured, all panels are
            // hidden.
            it.visibility = if (it.panelType == pt) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

}
