/*
 * A panel view for PANEL_1 whose single red child fills the width and is Dimens.firstPanelHeight
 * tall. isActive returns true because the type passed to the base is not EMPTY.
 */
package editor.panel

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.share.panel.state.PanelType
import app.share.panel.toggle.PanelItemView

class RedPanel(context: Context): PanelItemView(context, PanelType.PANEL_1){
    // Like the toolbar items, only the empty panel reports inactive.
    override fun isActive() = getPanelType() != PanelType.EMPTY

    init {
        addView(FrameLayout(context).apply {
            setBackgroundColor(Color.RED)
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.firstPanelHeight))
    }
}
