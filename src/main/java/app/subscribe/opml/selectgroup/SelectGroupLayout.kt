/*
 * Lays out the group picker screen top to bottom: a title bar, a hint line and a RecyclerView
 * whose adapter SelectGroupPage sets later. The three children are public fields so the page can
 * reach the list.
 */
package app.subscribe.opml.selectgroup

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import ui.titlebar.TitleBar

class SelectGroupLayout(context: Context) : LinearLayout(context) {

    @JvmField
    val commonTitleTab: TitleBar
    @JvmField
    val hint: TextView
    @JvmField
    val groupRv: RecyclerView

    init {
        orientation = VERTICAL

        // The title bar height comes from Dimens, not from the bar's own measurement.
        commonTitleTab = TitleBar.Builder(context).setTitleStyle("导入订阅源").titleBar
        addView(commonTitleTab, LayoutParams.MATCH_PARENT, Dimens.getTitleBarHeight())

        //提示标语
        hint = TextView(context).also {
            it.text = "选择导入的识区"
            it.setTextColor(Dimens.getHintTextColor())
        }

        addView(hint, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { params ->
            params.leftMargin = Dimens.getHintMarginLeft()
        })

        //识区列表
        groupRv = RecyclerView(context).also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }

        // WRAP_CONTENT height lets the list grow with its items.
        addView(groupRv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also { params ->
            params.topMargin = Dimens.getListTopMargin()
        })
    }
}
