/*
 * Wraps a vertical RecyclerView, fed by the given SuggestAdapter, in a white rounded card. The
 * card's corner radius and top and bottom padding all equal Dimens.gap, while left and right
 * padding stay at their defaults. The panel starts GONE, so it takes no space until something sets
 * it visible.
 */
package app.feed.topic.click

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import syletor.search.suggest.SuggestAdapter

/**
 * 建议面板
 */
@SuppressLint("ViewConstructor")
internal class SuggestPanel(
    context: Context,
    adapter: SuggestAdapter
) : FrameLayout(context) {

    // 建议列表
    lateinit var suggestList: RecyclerView

    init {
        val gap = Dimens.gap

        // 圆角背景
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = gap.toFloat()
        }

        // 设置内边距
        setPadding(paddingLeft, paddingTop, paddingRight, gap)
        // Runs after the bottom-padding call and reads paddingBottom back from it, so both
        // vertical edges end up at gap.
        setPadding(paddingLeft, gap, paddingRight, paddingBottom)

        // 初始化列表
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Inside apply, the bare adapter on the right resolves to the constructor parameter,
            // while this.adapter names the RecyclerView property.
            this.adapter = adapter
        }
        suggestList = list

        addView(suggestList, LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))

        // Hidden and taking no layout space at creation.
        visibility = GONE
    }
}
