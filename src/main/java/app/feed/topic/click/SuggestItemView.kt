/*
 * One suggestion row: a fixed-size search icon followed by a one-line text view, both centred
 * vertically. Text too long for the row ends with an ellipsis. SuggestHighlighter writes the
 * coloured suggestion text into textView. clickCallback takes the row's SuggestItem and is exposed
 * to Java as a plain field through @JvmField.
 */
package app.feed.topic.click

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import syletor.search.suggest.SuggestItem
import com.lorrarex.android.community.supreme.R

/**
 * The view has only a code-side constructor and no AttributeSet one, so it cannot be inflated from
 * XML; the lint check for that is suppressed.
 */
@SuppressLint("ViewConstructor")
internal class SuggestItemView(
    context: Context,
    @JvmField val clickCallback: (SuggestItem) -> Unit
) : LinearLayout(context) {

    // 主文本视图
    lateinit var textView: TextView
    // 搜索图标
    lateinit var searchIcon: ImageView

    init {
        // The two setPadding calls below each keep the pair the other sets. Together they give
        // horizontalPadding on the sides and verticalPadding on top and bottom.
        orientation = HORIZONTAL

        // 上下内边距
        setPadding(paddingLeft, Dimens.verticalPadding, paddingRight, Dimens.verticalPadding)
        // 左右内边距
        setPadding(Dimens.horizontalPadding, paddingTop, Dimens.horizontalPadding, paddingBottom)
        val icon = ImageView(context).apply {
            setImageResource(R.drawable.ic_search)
        }
        searchIcon = icon

        val params = LayoutParams(Dimens.searchIconSize, Dimens.searchIconSize).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        addView(searchIcon, params)

        val view = TextView(context).apply {
            setSingleLine(true)
            maxLines = 1
            setTextColor(Color.BLACK)
            textSize = 14f
            // Together with single-line mode, long suggestions are cut at the end with an ellipsis
            // instead of wrapping.
            ellipsize = TextUtils.TruncateAt.END
            includeFontPadding = false
        }
        textView = view

        val textParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Separates the text from the icon by Dimens.gap.
            leftMargin = Dimens.gap
            gravity = Gravity.CENTER_VERTICAL
        }
        addView(textView, textParams)
    }
}
