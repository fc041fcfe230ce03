/*
 * A toolbar button for PickerType.PICK_PIC with one fixed icon and PanelType.EMPTY. It keeps the
 * base reset and select, so selection changes only itemSelected and not the icon.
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
class PickImageButton(
    context: Context,
    clickListener: (TogglePanel) -> Unit
) : ToolbarItemView(
    context,
    R.drawable.ic_pick_img,
    PickerType.PICK_PIC,
    PanelType.EMPTY,
    clickListener
)
