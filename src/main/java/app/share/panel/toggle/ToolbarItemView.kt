/*
 * An image-button base for toolbar items that pairs a PickerType with the PanelType it toggles and
 * tracks a selected flag and an index. Each click first runs the listener given at construction,
 * then passes index to the internal callback. That callback is read only when a click happens, so
 * it can be set after the init block has installed the listener. @CallSuper asks overrides of
 * reset and select to keep itemSelected in step with what the item shows.
 */
package app.share.panel.toggle

import android.content.Context
import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatImageView
import app.anim.config.Dimens
import app.share.panel.state.PanelType
import app.share.panel.type.PickerType

abstract class ToolbarItemView(
    context: Context,
    res: Int,
    open val toolbarItemType: PickerType,
    private val panelItemType: PanelType,
    clickListener: (TogglePanel) -> Unit
): AppCompatImageView(context), TogglePanel {

    /**
     * This stays -1 until the holder sets it, and the internal callback receives the value as it
     * is at click time.
     */
    var index = -1
    var itemSelected: Boolean = false
    private var internalClickCallback: ((Int) -> Unit)? = null

    fun setInternalClickCallback(cb: (Int) -> Unit) {
        internalClickCallback = cb
    }

    // Wraps every listener so the internal callback is also told this item's index
    final override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener {
            listener?.onClick(this@ToolbarItemView)
            internalClickCallback?.invoke(index)
        }
    }

    init {
        setOnClickListener { clickListener.invoke(this) }
        setImageResource(res)
    }

    override fun getPanelType(): PanelType {
        return panelItemType
    }

    override fun isActive(): Boolean {
        return panelItemType != PanelType.EMPTY
    }

    override fun isEnable(): Boolean {
        return itemSelected
    }

    @CallSuper
    override fun reset() {
        itemSelected = false
    }

    @CallSuper
    open fun select() {
        itemSelected = true
    }

    open fun getDesignWidth(): Int {
        return Dimens.toolbarItemSize
    }

    open fun getDesignHeight(): Int {
        return Dimens.toolbarItemSize
    }

    open fun getDesignInterval(): Int {
        return Dimens.toolbarItemInterval
    }
}
