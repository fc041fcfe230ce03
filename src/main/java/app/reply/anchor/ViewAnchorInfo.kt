/*
 * Serializable snapshot of a view's size and screen position, deriving edges and center from the
 * screen origin.
 */
package app.reply.anchor

import app.toolkit.CreatorFactory
import java.io.Serializable

data class ViewAnchorInfo(val width: Int, val height: Int, val screenX: Int, val screenY: Int) :
    Serializable {
    val left get() = screenX
    val right get() = screenX + width
    val top get() = screenY
    val bottom get() = screenY + height
    /**
     * Integer division rounds down, so width 5 at screenX 10 gives centerX 12.
     */
    val centerX get() = screenX + width / 2
    val centerY get() = screenY + height / 2

    object Creator : CreatorFactory<ViewAnchorInfo>
}
