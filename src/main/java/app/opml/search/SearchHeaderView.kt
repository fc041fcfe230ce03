/*
 * Lays out a horizontal header row. A rounded search bar stretches to fill the free width and
 * holds a search icon and a one-line hint. A fixed-width import button follows it. The bar and the
 * button pass this view to CollapseClickListener and ExpandClickListener respectively. callback is
 * stored for outside use and is not read here. All sizes and colours come from Dimens.
 */
package app.opml.search

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.ui.button.RoundedLabel
import com.android.community.supreme.common.widget.RoundRectLayout
import com.lorrarex.android.community.supreme.R

class SearchHeaderView(
    context: Context,
    val callback: SourceTabLayout.TabCallback
) : LinearLayout(context) {

    lateinit var searchBar: RoundRectLayout
    lateinit var importOPMLButton: RoundedLabel


    init {
        orientation = HORIZONTAL
        searchBar = RoundRectLayout(context).apply {
            setCornerRadius(Dimens.radius)
            setRoundMode(15)
            setBackgroundColor(Dimens.searchBarColor)
        }
        // A width of 0 with weight 1 lets the bar take all the width the button leaves free.
        addView(searchBar, LinearLayout.LayoutParams(0, Dimens.itemSize).apply {
            weight = 1f
            leftMargin = Dimens.margin
            rightMargin = Dimens.rightMargin
        })

        val searchContent = LinearLayout(context)
        searchBar.addView(
            searchContent,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.itemSize)
        )
        searchContent.addView(ImageView(context).apply {
            setImageResource(R.drawable.search_icon)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }, LinearLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
            // The icon's own size is reused as its left margin.
            leftMargin = Dimens.iconSize
            gravity = Gravity.CENTER_VERTICAL
        })

        // This TextView shows only a hint and is not editable. It has no click listener of its
        // own, so taps fall through to the search bar.
        searchContent.addView(TextView(context).apply {
            hint = "搜索名称或 RSS 链接"
            textSize = 14f
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(Dimens.hintColor)
            maxLines = 1
        }, LinearLayout.LayoutParams(Dimens.hintWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = Dimens.hintMargin
            gravity = Gravity.CENTER_VERTICAL
        })
        // A tap anywhere on the bar, including the icon and the hint, goes to the collapse
        // listener together with this header.
        searchBar.setOnClickListener(CollapseClickListener(this@SearchHeaderView))

        // The button has a solid fill, with its corner radius taken from Dimens.size.
        importOPMLButton = RoundedLabel(context).apply {
            text = "导入OPML"
            setTextColor(Color.BLACK)
            textSize = 14f
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Dimens.buttonColor)
                cornerRadius = Dimens.size.toFloat()
            }
            setOnClickListener(ExpandClickListener(this@SearchHeaderView))
        }
        addView(importOPMLButton, FrameLayout.LayoutParams(Dimens.buttonWidth, Dimens.itemSize).apply {
            rightMargin = Dimens.margin
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
        })

    }

}
