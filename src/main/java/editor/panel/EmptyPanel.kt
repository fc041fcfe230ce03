/*
 * The panel view for the EMPTY type, showing one child in the panel background colour at the
 * default panel height. Because its type is EMPTY, isActive returns false.
 */
package editor.panel

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.share.panel.state.PanelType
import app.share.panel.toggle.PanelItemView

class EmptyPanel (context: Context): PanelItemView(context, PanelType.EMPTY){
    // Like the toolbar items, only the empty panel reports inactive.
    override fun isActive() = getPanelType() != PanelType.EMPTY

    init {
        addView(FrameLayout(context).apply {
            setBackgroundColor(Dimens.panelBackgroundColor)
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.defaultPanelHeight))
    }
}
