/*
 * Builds a horizontal search row on a white rounded shadow background: a single-line input that
 * takes the leftover width, followed by a fixed-size clear icon. As text changes,
 * SearchTextWatcher shows or hides the icon, and taps on the icon go to SearchClearClickListener.
 * Hitting the 200-character cap fires MaxLengthToast. Callers read and write the text, and attach
 * focus and editor-action listeners, through the wrapper methods. Those wrappers rely on the
 * lateinit fields that init assigns.
 */
package app.bot.lite.header

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.cache.image.HighlightUtils
import app.shadow.ShadowDrawable
import app.ui.component.input.LimitedEditText
import com.lorrarex.android.community.supreme.R

/**
 * 搜索条
 */
class SearchBar(context: Context) : LinearLayout(context) {

    // 输入框
    lateinit var searchInputText: LimitedEditText
    // 清除按钮
    lateinit var deleteIc: ImageView

    /**
     * The shadow takes four corner radii: the first three use Dimens.cornerRadius and the fourth
     * uses Dimens.bottomCornerRadius.
     */
    init {
        orientation = HORIZONTAL

        // 设置内边距
        setPadding(
            Dimens.horizontalPadding, Dimens.barVerticalPadding,
            Dimens.barRightPadding, Dimens.barVerticalPadding
        )

        // 圆角阴影背景
        background = HighlightUtils.createShadowDrawable(
            Color.WHITE, Dimens.shadowSpread.toFloat(),
            ShadowDrawable.ShadowParams(
                Dimens.cornerRadius, 0f, Dimens.shadowDy.toFloat(), Dimens.shadowPadding,
                intArrayOf(
                    Dimens.cornerRadius.toInt(), Dimens.cornerRadius.toInt(),
                    Dimens.cornerRadius.toInt(), Dimens.bottomCornerRadius
                )
            )
        )

        // 初始化输入框
        val input = LimitedEditText(context).apply {
            setTextColor(Color.BLACK)
            setHintTextColor(Dimens.hintColor)
            hint = "输入主题，如公司、产品、行业、爱好..."
            textSize = 14f
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.TRANSPARENT)
                cornerRadius = Dimens.inputCornerRadius
            }
            // With single-line mode the keyboard offers a done action instead of a newline, and
            // that action reaches whatever setOnEditActionListener installed.
            imeOptions = EditorInfo.IME_ACTION_DONE
            setSingleLine(true)
            includeFontPadding = false
            // Cap handed to LimitedEditText; reaching it invokes the MaxLengthToast listener
            // registered on the next line.
            maxCount = 200
            addOnTextMaxCountListener(MaxLengthToast)
            // The watcher reads deleteIc on every text change, so no text may be set on the input
            // before deleteIc is assigned further down in init.
            addTextChangedListener(SearchTextWatcher(this@SearchBar))
        }
        searchInputText = input

        addView(searchInputText, LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Weight 1 lets the input fill whatever width the weight-0 icon leaves.
            weight = 1f
            gravity = Gravity.CENTER_VERTICAL
        })

        // 初始化清除按钮
        val icon = ImageView(context).apply {
            setImageResource(R.drawable.ic_delete_edit)
            // INVISIBLE rather than GONE keeps the icon's slot, so the input's width does not jump
            // when the icon appears.
            visibility = View.INVISIBLE
            setOnClickListener(SearchClearClickListener(this@SearchBar))
        }
        deleteIc = icon

        addView(deleteIc, LayoutParams(
            Dimens.deleteIconSize, Dimens.deleteIconSize
        ).apply {
            weight = 0f
            gravity = Gravity.CENTER_VERTICAL
            leftMargin = Dimens.horizontalPadding
        })
    }

    fun getText(): String = searchInputText.text.toString()

    fun setContent(content: String) {
        searchInputText.setText(content)
    }

    /**
     * Wraps the lambda in a listener; setting it replaces any focus listener set earlier on the
     * input.
     */
    fun setFocusChangeListener(l: (Boolean) -> Unit) {
        searchInputText.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                l(hasFocus)
            }
        })
    }

    fun setOnEditActionListener(l: TextView.OnEditorActionListener) {
        searchInputText.setOnEditorActionListener(l)
    }
}
