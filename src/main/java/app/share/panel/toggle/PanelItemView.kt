/*
 * A FrameLayout base for panel views that reports the PanelType passed at construction through
 * PanelStateProvider.
 */
package app.share.panel.toggle

import android.content.Context
import android.widget.FrameLayout
import app.share.panel.state.PanelType

abstract class PanelItemView(context: Context, private val panelItemType: PanelType) : FrameLayout(context), PanelStateProvider {
    override fun getPanelType(): PanelType {
        return panelItemType
    }
}
