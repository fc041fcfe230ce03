/*
 * Builds a vertical search header with two rows. The first row, barContainer, layers a centered
 * bold title and a close icon in a FrameLayout. The second row, inputContainer, puts the SearchBar
 * beside a cancel label that starts GONE, so the bar fills the row until that label is shown. The
 * listener setters only forward to the SearchBar, and the views are exposed as fields so other
 * code can change them directly.
 */
package app.bot.lite.header

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class SearchHeaderView : LinearLayout {
    internal lateinit var cancelText: TextView

    lateinit var barContainer: FrameLayout

    lateinit var inputContainer: LinearLayout

    internal lateinit var backIcon: ImageView
    internal lateinit var searchBar: SearchBar

    constructor(context: Context) : super(context) {
        this.orientation = VERTICAL

        barContainer = FrameLayout(context).also {
            // Sets only horizontal padding and keeps the view's existing top and bottom padding.
            it.setPadding(Dimens.horizontalPadding, it.paddingTop, Dimens.horizontalPadding, it.paddingBottom)
            addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        inputContainer = LinearLayout(context).also {
            it.orientation = HORIZONTAL
            it.setPadding(Dimens.horizontalPadding, it.paddingTop, Dimens.horizontalPadding, it.paddingBottom)
            addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = Dimens.inputTopMargin
            })
        }

        // title
        TextView(context).also {
            it.paint.isFakeBoldText = true
            it.setTextColor(Color.BLACK)
            it.textSize = 18F
            it.text = "添加你感兴趣的主题"
            it.includeFontPadding = false
            barContainer.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            })
        }

        // back close icon
        backIcon = ImageView(context).also {
            it.setImageResource(R.drawable.ic_close_lite)
            // No gravity is set, so the icon takes the FrameLayout default of top-start and sits
            // at the leading edge of the same row as the centered title.
            barContainer.addView(it, FrameLayout.LayoutParams(Dimens.baseUnit, Dimens.baseUnit))
        }

        // search bar
        searchBar = SearchBar(context).also {
            // Focusable in touch mode so the bar can take focus from a tap, which the focus-change
            // listener depends on.
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            // With weight 1 beside the cancel label's weight 0, the bar keeps whatever width is
            // left after the label's wrap_content width.
            inputContainer.addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.searchBarHeight).apply {
                weight = 1F
                gravity = Gravity.CENTER_VERTICAL
            })
        }

        // cancel
        cancelText = TextView(context).also {
            it.text = "取消"
            it.setTextColor(Color.BLACK)
            it.textSize = 14F
            it.includeFontPadding = false
            // GONE takes no space, so the search bar spans the whole row until this is made
            // visible.
            it.visibility = GONE
            inputContainer.addView(it, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 0F
                leftMargin = Dimens.cancelLeftMargin
                gravity = Gravity.CENTER_VERTICAL
            })
        }

    }

    fun setFocusChangeListener(l: (Boolean) -> Unit) {
        searchBar.setFocusChangeListener(l)
    }

    /**
     * The same listener object is set on the bar and on its inner text field, so a tap on either
     * runs it; passing null clears both.
     */
    fun setSearchInputClickListener(clickable: ((View) -> Unit)?) {
        val listener = clickable?.let { View.OnClickListener(it) }
        searchBar.setOnClickListener(listener)
        searchBar.searchInputText.setOnClickListener(listener)
    }

}
