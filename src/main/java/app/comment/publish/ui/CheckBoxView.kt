/*
 * Draws a checkbox as a white rounded square with a check image inside it, hidden at start. The
 * checked flag is a plain field, and nothing here ties it to the icon. Callers such as
 * CommentInputView.showCheckIcon must set the icon's visibility and the flag together.
 */
package app.comment.publish.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

/**
 * 复选框自定义视图
 *
 * 继承 FrameLayout, 绘制圆角方形
 */
internal class CheckBoxView(context: Context) : FrameLayout(context) {

    lateinit var container: FrameLayout
    lateinit var checkIcon: ImageView

    /**
     * Starts false, matching the icon that starts as GONE.
     */
    var checked: Boolean = false

    init {
        // 内部容器
        container = FrameLayout(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = Dimens.cornerRadiusSmall
                setColor(Color.WHITE)
            }
            // The square is Dimens.spacing wide and tall and sits at the start edge, vertically
            // centred, inside the outer FrameLayout.
            layoutParams = LayoutParams(
                Dimens.spacing,
                Dimens.spacing
            ).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
        addView(container)

        // 对勾图标
        checkIcon = ImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                // The icon is a child of the inner square, not of this view, so the margin is
                // measured from the square's left edge.
                leftMargin = Dimens.checkIconMarginLeft
            }
            setImageResource(R.drawable.ic_check)
            visibility = ImageView.GONE
        }
        container.addView(checkIcon)
    }
}
