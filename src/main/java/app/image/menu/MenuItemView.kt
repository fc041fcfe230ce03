/*
 * A single menu row that inflates its layout into itself and has setters for the icon, the two
 * texts and the forward arrow. Each setter finds its child through a lazy per-instance cache, and
 * most setters also make that child visible.
 */
package app.image.menu

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.lorrarex.android.mpass.iv.R
import java.util.HashMap

class MenuItemView(context: Context) : FrameLayout(context) {
    init {
        // Width matches the parent and height wraps the content (-1 and -2).
        addView(inflate(context, R.layout.iv_layout_menu_item, null), LayoutParams(-1, -2))
    }

    fun setLeftIcon(res: Int) {
        findChildView<ImageView>(R.id.iv_left).let {
            it.setImageResource(res)
            it.visibility = View.VISIBLE
        }
    }

    fun setLeftBottomText(text: String) {
        findChildView<TextView>(R.id.tv_left_bottom).let {
            it.text = text
            it.visibility = View.VISIBLE
        }
    }

    fun setLeftTopText(text: String) {
        findChildView<TextView>(R.id.tv_left_top).let {
            it.text = text
        }
    }

    fun setForwardIcon(res: Int) {
        findChildView<ImageView>(R.id.iv_forward).let {
            it.setImageResource(res)
            it.visibility = View.VISIBLE
        }
    }

    // Child views looked up by id, cached after the first lookup
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Calls findViewById once per id and caches the result. An id missing from the layout fails
     * the non-null assertion, and the cast relies on the caller's type.
     */
    private fun <T : View> findChildView(viewId: Int): T {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var child = viewCache!![viewId]
        if (child == null) {
            child = findViewById<View>(viewId)
            viewCache!![viewId] = child!!
        }
        return child as T
    }
}
