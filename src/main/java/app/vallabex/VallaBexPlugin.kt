/*
 * Native plugin made for one embedded element. It reads viewID, context and container through
 * query and, when all three are valid, builds a VallaBexBlockHolder seeded with any data already
 * in the register. execute routes destroy, updateBounds and updateScroll to that holder and
 * returns false for any other command.
 */
package app.vallabex

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import app.webview.bridge2.JsExecutor
import com.bytedance.lynx.webview.glue.TTWebViewPlugin

class VallaBexPlugin(
    invoker: Any?,
    jsExecutor: JsExecutor,
    vallaBexRegister: VallaBexRegister,
) : TTWebViewPlugin(invoker)  {

    /**
     * Numbers and numeric strings are accepted. Any other value, or a string that fails to parse,
     * yields -1, and no holder is built.
     */
    val viewId: Long = runCatching {
        when(val viewId = query("viewID")) {
            is Number -> viewId.toLong()
            is String -> viewId.toLong()
            else -> - 1L
        }
    }.getOrElse { -1L }

    val block: VallaBexBlockHolder?

    init {
        val context = query("context") as Context?
        val container = query("container") as ViewGroup?

        block = if (viewId >= 0 && context != null && container != null) {
            val blockData = vallaBexRegister.blockDatas.get(viewId)
            VallaBexBlockHolder(viewId, jsExecutor, container, blockData)
        } else null
    }

    override fun execute(command: String, data: Bundle): Boolean {
        when(command) {
            "destroy" -> {
                // The attached flag stays true, so a later updateLayout does not add the view
                // back.
                block?.view?.let { view -> block.mContainer.removeView(view) }
                return true
            }
            "updateBounds" -> {
                if (block != null) {
                    // Keys missing from the Bundle read as 0.
                    val x = data.getInt("x")
                    val y = data.getInt("y")
                    val width = data.getInt("width")
                    val height = data.getInt("height")
                    block.boundsX = x
                    block.boundsY = y
                    block.boundsWidth = width
                    block.boundsHeight = height
                    block.updateLayout()
                }
                // The command reports as handled even when no holder exists.
                return true
            }
            "updateScroll" -> {
                if (block != null) {
                    val x = data.getInt("x")
                    val y = data.getInt("y")
                    block.scrollX = x
                    block.scrollY = y
                    block.updateLayout()
                }
                return true
            }
            else -> return false
        }
    }

    override fun get(key: String): Any? {
        return null
    }
}
