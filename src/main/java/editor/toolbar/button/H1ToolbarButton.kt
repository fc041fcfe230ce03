/*
 * A toolbar button for PickerType.H1_FONT that is tied to PanelType.EMPTY, so isActive returns
 * false. It starts on the disable icon, and select swaps in the enable icon.
 */
package editor.toolbar.button

import android.annotation.SuppressLint
import android.content.Context
import app.share.panel.state.PanelType
import app.share.panel.toggle.ToolbarItemView
import app.share.panel.toggle.TogglePanel
import app.share.panel.type.PickerType
import com.lorrarex.android.community.supreme.R

@SuppressLint("ViewConstructor")
class H1ToolbarButton(
    context: Context,
    clickListener: (TogglePanel) -> Unit
) : ToolbarItemView(
    context,
    R.drawable.ic_font_h1_disable,
    PickerType.H1_FONT,
    PanelType.EMPTY,
    clickListener
) {

    /**
     * This clears the flag and puts back the disable icon shown at construction.
     */
    override fun reset() {
        itemSelected = false
        setImageResource(R.drawable.ic_font_h1_disable)
    }

    override fun select() {
        itemSelected = true
        setImageResource(R.drawable.ic_font_h1_enable)
    }
}
