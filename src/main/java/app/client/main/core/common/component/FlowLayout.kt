package app.client.main.core.common.component

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import cn.lorrarex.android.toolkit.vblock.R

/**
 * Lays children left to right, wrapping into rows; with limitedRows only the first maxRows rows are
 * shown. Each shown child carries its row index under R.id.row_index_key; a child left out has none.
 */
class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    var maxRows = Int.MAX_VALUE

    var limitedRows = false
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val limit = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var row = 0
        var rowHeight = 0
        var height = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.setTag(R.id.row_index_key, null)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            if (x > 0 && x + child.measuredWidth > limit) {
                row++
                height += rowHeight
                x = 0
                rowHeight = 0
            }
            if (limitedRows && row >= maxRows) continue
            child.setTag(R.id.row_index_key, row)
            x += child.measuredWidth
            widest = maxOf(widest, x)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        height += rowHeight
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = paddingLeft
        var y = paddingTop
        var row = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childRow = child.getTag(R.id.row_index_key) as? Int
            if (childRow == null) {
                child.layout(0, 0, 0, 0)
                continue
            }
            if (childRow != row) {
                row = childRow
                y += rowHeight
                x = paddingLeft
                rowHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
