/*
 * Changes PlaceHolderView's switching so that the content view stays laid out. Content is inserted
 * at index 0 beneath the state views and hidden through alpha, while the other children are
 * stacked on top and toggled with visibility. Showing the error view makes the content GONE, and
 * showing any other state makes it VISIBLE.
 */
package app.ui.component

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * 内容View放在最底层并通过透明度隐藏，其余状态View叠加在上面
 */
open class PlaceHolderGroup(context: Context) : PlaceHolderView(context) {
    override fun addViewIfNeed(view: View) {
        if (view.parent != null) {
            return
        }
        if (view.layoutParams != null) {
            // Index 0 puts the content at the bottom of the drawing order; -1 appends a state view
            // above everything already added.
            addView(view, if (isContent(view)) 0 else -1)
        } else {
            addView(view, if (isContent(view)) 0 else -1, FrameLayout.LayoutParams(-1, -1))
        }
    }

    override fun hideChild(child: View) {
        if (isContent(child)) {
            child.alpha = 0f
        } else {
            child.visibility = View.GONE
        }
    }

    /**
     * hideAllChild runs first, so under a loading or empty view the content is VISIBLE but still
     * at alpha 0. It keeps its layout without being seen. Showing the content later restores alpha
     * and visibility together.
     */
    override fun showChild(child: View) {
        if (isContent(child)) {
            child.alpha = 1f
        } else {
            if (isError(child)) {

                //隐藏内容
                val children = childCount
                for (index in 0 until children) {
                    val itChild = getChildAt(index)
                    if (isContent(itChild)) {
                        itChild.visibility = View.GONE
                        break
                    }
                }
            } else {

                //显示内容
                val children = childCount
                for (index in 0 until children) {
                    val itChild = getChildAt(index)
                    if (isContent(itChild)) {
                        itChild.visibility = View.VISIBLE
                        break
                    }
                }
            }
        }
        child.visibility = View.VISIBLE
    }
}
