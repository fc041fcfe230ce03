/*
 * Lays out a report sheet as a vertical column padded by Dimens.gap on all sides. A bold, centered
 * "更多" heading sits at the top, and a RecyclerView below it lists the given TitleDescData through
 * ReportItemAdapter.
 */
package d.b.a.a.b.a.b.n.e.report

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.ui.component.button.TitleDescData

class ReportListView(context: Context, val dataList: List<TitleDescData>) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        val padding = Dimens.gap
        // The same gap value also serves as the space between the heading and the list.
        setPadding(padding, padding, padding, padding)
        // 标题
        addView(TextView(context).apply {
            text = "更多"
            textSize = 16F
            paint.isFakeBoldText = true
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER_HORIZONTAL
        }, LayoutParams(-1, -2).apply {
            // The view is MATCH_PARENT wide, so the text is centered by the TextView's own
            // gravity; this layout gravity has no visible effect at full width.
            gravity = Gravity.CENTER_HORIZONTAL
            bottomMargin = padding
        })
        // 列表项
        addView(RecyclerView(context).apply {
            // The default LinearLayoutManager orientation is vertical.
            layoutManager = LinearLayoutManager(context)
            adapter = ReportItemAdapter(dataList)
        }, LayoutParams(-1, -2))
    }
}
