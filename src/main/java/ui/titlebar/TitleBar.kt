/*
 * Builds a title bar with an optional left icon, a centred bold title and an optional right-side
 * text, each stacked inside the FrameLayout through its own layout gravity. Builder creates the
 * bar up front, and each chained call makes a child view, styles it and adds it, so children
 * appear in call order. The setters then change the views that already exist. Many of them read
 * lateinit views directly, so they need the matching Builder or creation call to have run first.
 */
package ui.titlebar

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.setNoDoubleClickListener

/**
 * 通用标题栏控件，支持左侧按钮、中间标题以及右侧文本，可通过构建块模式自定义样式。
 */
class TitleBar(context: Context) : FrameLayout(context) {

    // 标题内容，默认为空
    var titleText: SpannableString = SpannableString("")
    // 标题字体大小，默认为 16sp
    var titleTextSize: Float = 16f
    // 标题文本颜色，默认为黑色
    var titleTextColor: Int = Color.BLACK

    // 各个 UI 元素延迟初始化，以便在需要时再创建
    lateinit var leftTopImageView: ImageView
    /**
     * Only the rightTopBtn getter ever assigns this view, and nothing here adds it to the layout.
     */
    private lateinit var rightTopImageView: ImageView
    private lateinit var titleView: TextView
    /**
     * Only addRightTopText or addRightTopBoldText assigns this view. Any member that reads it
     * before one of those calls throws UninitializedPropertyAccessException.
     */
    lateinit var rightTopTextView: TextView
        private set

    /**
     * 更新左侧按钮的可见性
     */
    fun updateLeftTopVisibility(isVisible: Boolean) {
        // The isInitialized check makes this call a no-op until an icon view exists.
        if (::leftTopImageView.isInitialized) {
            leftTopImageView.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * 创建并添加标题文本视图
     */
    fun createTitleView() {
        // titleText, titleTextSize and titleTextColor are read once, here, so changing them later
        // does not restyle an existing title view.
        titleView = TextView(context).apply {
            text = titleText
            textSize = titleTextSize
            setTextColor(titleTextColor)
            paint.isFakeBoldText = true
        }
        // 将标题居中显示
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        addView(titleView, params)
    }

    /**
     * Throws if no icon has been created by addLeftTopIcon, setLeftTopTabCallback or
     * setLeftTopTabDrawable.
     */
    val leftTopBtn: ImageView
        get() = leftTopImageView

    val rightTopBtn: ImageView
        get() {
            // Creates the view on first access and returns the same instance afterwards.
            if (!::rightTopImageView.isInitialized) rightTopImageView = ImageView(context)
            return rightTopImageView
        }

    fun getRightTopTextColor(): Int {
        return rightTopTextView.currentTextColor
    }

    /**
     * Sets the tap action of the left icon; the icon view is made on the first of this call and
     * setLeftTopTabDrawable, and the caller adds it to the bar.
     */
    fun setLeftTopTabCallback(callback: () -> Unit) {
        // A view made here has no padding or layout params, unlike the one from addLeftTopIcon.
        if (!::leftTopImageView.isInitialized) leftTopImageView = ImageView(context)
        leftTopImageView.setNoDoubleClickListener(block = { callback() })
    }

    fun setLeftTopTabDrawable(resId: Int) {
        if (!::leftTopImageView.isInitialized) leftTopImageView = ImageView(context)
        leftTopImageView.setImageResource(resId)
    }

    /**
     * Has the same effect as updateLeftTopVisibility.
     */
    fun setLeftTopViewVisible(isVisible: Boolean) {
        if (::leftTopImageView.isInitialized) {
            leftTopImageView.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        if (::leftTopImageView.isInitialized) {
            leftTopImageView.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    fun setRightTopTextClickable(isClickable: Boolean) {
        rightTopTextView.isClickable = isClickable
    }

    fun setRightTopTextColor(color: Int) {
        rightTopTextView.setTextColor(color)
    }

    /**
     * 设置右上角文本是否可点击：可点击设为黑色，否则为灰色
     */
    fun setRightTopTextViewClickable(canClick: Boolean) {
        // Only the colour changes here, not isClickable. For example, passing false shows
        // Dimens.disabledTextColor, but the listener still fires.
        if (canClick) {
            rightTopTextView.setTextColor(Color.BLACK)
        } else {
            rightTopTextView.setTextColor(Dimens.disabledTextColor)
        }
    }

    fun setRightTopTextViewVisible(visible: Boolean) {
        rightTopTextView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置标题文本
     */
    fun setTitle(title: String) {
        // For example, calling setTitle("Home") on a bar with no title view first builds one with
        // the current style (empty text, 16sp, black by default), then replaces its text with
        // "Home".
        if (!::titleView.isInitialized) {
            createTitleView()
        }
        titleView.text = title
    }

    fun setTitleClickListener(l: OnClickListener) {
        // Requires that setTitleStyle, setTitle or createTitleView has already run.
        titleView.setOnClickListener(l)
    }

    class Builder(private val context: Context) {
        /**
         * The bar exists as soon as the Builder does, and callers read it from this property after
         * chaining.
         */
        val titleBar: TitleBar = TitleBar(context)

        fun setTitleStyle(
            title: String,
            titleSize: Float = 16f,
            titleColor: Int = Color.BLACK
        ): Builder {
            // The style fields are set before createTitleView because that call reads them.
            titleBar.titleText = SpannableString(title)
            titleBar.titleTextSize = titleSize
            titleBar.titleTextColor = titleColor
            // 直接在内部创建标题视图
            titleBar.createTitleView()
            return this
        }

        /**
         * Replaces any existing leftTopImageView with a new padded view of Dimens.iconSize square,
         * centred vertically at Dimens.leftIconMargin from the left.
         */
        fun addLeftTopIcon(iconRes: Int, callback: () -> Unit): Builder {
            // 初始化 leftTopImageView
            titleBar.leftTopImageView = ImageView(context).apply {
                setPadding(Dimens.iconPadding, Dimens.iconPadding, Dimens.iconPadding, Dimens.iconPadding)
            }
            titleBar.leftTopImageView.setImageResource(iconRes)
            titleBar.leftTopImageView.setNoDoubleClickListener(block = { callback() })
            val params = LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = Dimens.leftIconMargin
            }
            titleBar.addView(titleBar.leftTopImageView, params)
            return this
        }

        fun addRightTopText(
            text: String,
            callback: () -> Unit,
        ): Builder {
            // 初始化右侧文本元素
            titleBar.rightTopTextView = TextView(context).apply { this.text = text }
            titleBar.rightTopTextView.textSize = 16f
            titleBar.rightTopTextView.setTextColor(Color.BLACK)
            titleBar.rightTopTextView.setNoDoubleClickListener(block = { callback() })
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // Puts the text at the vertical centre of the end edge, inset by
                // Dimens.rightTextMargin.
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
                rightMargin = Dimens.rightTextMargin
            }
            titleBar.addView(titleBar.rightTopTextView, params)
            return this
        }

        /**
         * Works the same as addRightTopText, except that the text is drawn with fake bold when
         * isBold is true.
         */
        fun addRightTopBoldText(text: String, isClickable: Boolean, isBold: Boolean, callback: () -> Unit ): Builder {
            // 初始化右侧文本元素
            titleBar.rightTopTextView = TextView(context).apply { this.text = text }
            titleBar.rightTopTextView.textSize = 16f
            titleBar.rightTopTextView.setTextColor(Color.BLACK)
            val paint = titleBar.rightTopTextView.paint
            paint.isFakeBoldText = isBold
            titleBar.rightTopTextView.setNoDoubleClickListener(block = { callback() })
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
                rightMargin = Dimens.rightTextMargin
            }
            titleBar.addView(titleBar.rightTopTextView, params)
            return this
        }

    }

    companion object {
        const val defaultOffset = 0
    }
}
