/*
 * Builds the popup's vertical layout: a title bar of fixed tab height on top and the RecyclerView
 * of reasons below it. Padding from Dimens is applied to the sides and bottom only. The view also
 * sets its own full-width, wrap-content layout params.
 */
package app.comment.report2

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import ui.titlebar.TitleBar

class ReportView(context: Context) : LinearLayout(context) {

    lateinit var tab: TitleBar
    /**
     * Assigned in init, so it can be used right after construction; ReportPopup sets the adapter
     * on it.
     */
    lateinit var recyclerView: RecyclerView

    init {
        orientation = LinearLayout.VERTICAL
        val builder = TitleBar.Builder(context)
        builder.setTitleStyle("举报")
        tab = builder.titleBar
        addView(tab, ViewGroup.LayoutParams.MATCH_PARENT, Dimens.tabHeight)
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
        }
        val layoutParams1 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val padding = Dimens.padding
        setPadding(
            padding,
            0,
            padding,
            padding
        )
        addView(recyclerView, layoutParams1)

        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The bottom margin is Dimens.bottomMarginPx only when Dimens.hasBottomMargin is true, and
        // 0 otherwise.
        lp.bottomMargin = if (Dimens.hasBottomMargin) Dimens.bottomMarginPx else 0
        layoutParams = lp
    }

}
