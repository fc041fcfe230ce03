/*
 * Lays out the title bar as a centred horizontal row: backward icon, a weighted center view and a
 * right menu box, all added by the presenter. Theme and alpha changes go to the icon and the box;
 * vertical padding is a fixed base plus an offset.
 */
package app.titlebar

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import app.anim.config.Dimens
import app.feed.address.MoreMenuView
import com.lorrarex.android.community.supreme.R

/**
 * 标题栏布局: 返回按钮, 中间区域和右侧菜单.
 * [TitleBarView.addCenterView]
 * [TitleBarView.rightBox]
 * [TitleBarView.applyTheme]
 * [TitleBarView.setSubjectMode]
 */
open class TitleBarView(context: Context) : LinearLayout(context) {

    /**
     * setPaddingOffset adds the same offset to both, e.g. base 8 with offset 4 gives 12 above and
     * below.
     */
    val topPadding = Dimens.titleBarVerticalPadding
    val bottomPadding = Dimens.titleBarVerticalPadding

    /**
     * 是否使用深色主题.
     */
    var darkMore = false

    init {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER

        // Vertical padding keeps its current values until setPaddingOffset runs; clipToPadding
        // false lets children draw into the padding.
        setPadding(Dimens.titleBarHorizontalPadding, paddingTop, Dimens.titleBarHorizontalPadding, paddingBottom)
        clipToPadding = false
    }

    /**
     * 添加中间区域, 占据剩余宽度.
     */
    open fun addCenterView() = addView(centerView.apply {
        minimumHeight = Dimens.centerViewMinHeight
    }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
        leftMargin = Dimens.centerViewLeftMargin
        // Weight 1 gives the center view all the width the icon and right box leave.
        weight = 1.0f
    })

    /**
     * 切换深色/浅色图标并设置背景颜色.
     */
    open fun applyTheme(dark: Boolean, @ColorInt backgroundColor: Int) {
        // Only records the last theme; both branches use the same press background.
        darkMore = dark
        setBackgroundColor(backgroundColor)
        if (dark) {
            backwardIcon.setImageResource(R.drawable.icon_back_white)
            backwardIcon.setBackgroundResource(R.drawable.bg_press)
        } else {
            backwardIcon.setImageResource(R.drawable.ic_web_backward)
            backwardIcon.setBackgroundResource(R.drawable.bg_press)
        }
        rightBox.setThemeMode(dark)
    }

    fun setSubjectMode(open: Boolean) {
        rightBox.setSubjectMode(open)
    }

    fun setPaddingOffset(offset: Int) {
        setPadding(paddingLeft, topPadding + offset, paddingRight, bottomPadding + offset)
    }


    @CallSuper
    open fun setContentAlpha(value: Float) {
        backwardIcon.alpha = value
        rightBox.alpha = value
    }

    /**
     * The presenter treats this as expanded: a non-transparent icon and no vertical shift.
     */
    fun isBackwardVisible() = backwardIcon.alpha > 0 && translationY == 0f

    open val centerView: View = View(context)

    /**
     * Must be assigned, as the presenter's onCreate does, before applyTheme, setContentAlpha or
     * isBackwardVisible run, or reading it throws.
     */
    lateinit var backwardIcon: ImageView

    open val rightBox: MoreMenuView = MoreMenuView(context)

    /**
     * Zero until the center view has been laid out.
     */
    open val contentWidth: Int
        get() {
            return centerView.width
        }
}
