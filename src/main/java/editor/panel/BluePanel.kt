/*
 * A panel view for PANEL_3 whose single blue child fills the width and is
 * Dimens.defaultPanelHeight tall. isActive returns true because the type passed to the base is not
 * EMPTY.
 */
package editor.panel

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.share.panel.state.PanelType
import app.share.panel.toggle.PanelItemView

class BluePanel(context: Context): PanelItemView(context, PanelType.PANEL_3){
    // Like the toolbar items, only the empty panel reports inactive.
    override fun isActive() = getPanelType() != PanelType.EMPTY

    init {
        addView(FrameLayout(context).apply {
            setBackgroundColor(Color.BLUE)
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.defaultPanelHeight))
    }
}
