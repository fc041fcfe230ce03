/*
 * A FrameLayout holding one full-size ReadModeLayer. It forwards the read mode flag, content view
 * setup and animated toggling to that layer.
 */
package app.detail.readmode

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.readmode.overlay.ReadModeLayer

class PlaceholderLayout : FrameLayout {

    constructor(context: Context) : super(context)

    val contentView: ReadModeLayer = ReadModeLayer(context);

    init {
        // -1 is MATCH_PARENT for both width and height, so the layer fills this layout.
        addView(contentView, LayoutParams(-1, -1))
    }

    val isReadModeEnabled: Boolean get() = contentView.readModeEnabled

    fun setupContentView(readModeView: View, originalView: View) = contentView.setupContentView(readModeView, originalView)

    fun setReadModeEnabled(enable: Boolean, duration: Long, onAnimationEnd: () -> Unit) =
        contentView.setReadModeEnabled(enable, duration, onAnimationEnd)

}
