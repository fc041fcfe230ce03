/*
 * Draws the fixed content of the search box: a magnifier icon and a hint text, each centred
 * vertically in a FrameLayout. The icon's left margin equals its size, so it sits one icon width
 * from the left edge. The text's margin is a separate Dimens value, and it must exceed twice the
 * icon size, or the text overlaps the icon. GroupTabBar.setSearchGroupListener sets the click
 * handling.
 */
package discover.tabs

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class SearchBarView(context: Context) : FrameLayout(context) {
    init {
        //放大镜
        val imageView = ImageView(context).apply {
            setImageResource(R.drawable.search_icon)
        }

        var lp = FrameLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize).also {
            it.gravity = Gravity.CENTER_VERTICAL
            it.leftMargin = Dimens.iconSize
        }

        addView(imageView, lp)

        val textView = TextView(context).apply {
            text = "搜索名称"
            // The float overload of setTextSize uses sp units.
            textSize = 14F
            setTextColor(Dimens.normalTextColor)
        }
        lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).also {
            it.leftMargin = Dimens.searchTextMarginLeft
            it.gravity = Gravity.CENTER_VERTICAL
        }
        addView(textView, lp)
    }
}
