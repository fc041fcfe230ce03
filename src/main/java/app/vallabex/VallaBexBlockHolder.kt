/*
 * Keeps one native view positioned over a region of a scrolled container. The holder stores the
 * region's bounds and the current scroll offsets, and updateLayout places the view at bounds minus
 * scroll, using the bound width and height. The view comes from a view block that createViewBlock
 * builds from the class of the block data. Callers set the bound and scroll fields and then call
 * updateLayout.
 */
package app.vallabex

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import app.toolkit.log.Logger2
import app.webview.bridge2.JsExecutor
import cn.lorrarex.android.mpass.broswer.vallabex.VallaBexViewBlock
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.ViewBlockProvider

class VallaBexBlockHolder(
    val viewId: Long,
    private val jsExecutor: JsExecutor,
    val mContainer: ViewGroup,
    var blockData: BlockData?,
) {
    var view: View? = null
    var attached = false

    var boundsX = 0
    var boundsY = 0
    var boundsWidth = 0
    var boundsHeight = 0

    var scrollX: Int = 0
    var scrollY: Int = 0

    var viewBlock: VallaBexViewBlock<*>? = null

    /**
     * When data is known at construction, the block is built and bound at once; otherwise the view
     * stays null until createViewBlock is called later.
     */
    init {
        blockData?.let {
            createViewBlock(it)
            viewBlock?.bindData(it)
        }
    }

    fun updateLayout() {
        val visibleRect = Rect()
        mContainer.getLocalVisibleRect(visibleRect)
        val intersects = visibleRect.intersects(
            boundsX - scrollX,
            boundsY - scrollY,
            boundsX - scrollX + boundsWidth,
            boundsY - scrollY + boundsHeight
        )
        // The view is added to the container only once, on the first layout
        if (!attached && view != null) {
            mContainer.addView(view)
            attached = true
        }
        // Position and size are applied only after attachment and only when the view has layout
        // params, which addView supplies by default. For example, boundsY 300 with scrollY 120
        // gives view.y 180.
        view?.takeIf { attached }?.let { view ->
            view.layoutParams?.let { layoutParams ->
                view.x = (boundsX - scrollX).toFloat()
                view.y = (boundsY - scrollY).toFloat()
                layoutParams.width = boundsWidth
                layoutParams.height = boundsHeight
                view.requestLayout()
            }
        }
    }

    fun createViewBlock(data: BlockData) {
        // A view block is created only once
        if (viewBlock != null) return
        try {
            val blockInstance = ViewBlockProvider.createViewBlock(
                data::class.java,
                mContainer.context, viewId, jsExecutor
            )

            // A block of another type leaves viewBlock null, so the early return above does not
            // fire and a later call tries again.
            viewBlock = blockInstance as? VallaBexViewBlock<*>
            view = viewBlock?.view
        } catch (throwable: Throwable) {
            Logger2.error("PlatformPlugin", "tryInitMinRender# createViewBlock error with: $data, error: $throwable")
            throwable.printStackTrace()
        }
    }
}
