/*
 * Builds the input panel for lighting a post: a bold title, a white rounded edit box, and a
 * CommentSyncView bottom bar that holds the checkbox and the confirm button. The whole tree is
 * created in init, so every lateinit field is set before any member can run. Callers read and
 * write the text, mark the checkbox, attach the confirm handler and query the confirm button's
 * anchor info through this view rather than through its children.
 */
package app.comment.publish.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.getAnchorInfo
import app.reply.anchor.ViewAnchorInfo
import app.ui.component.input.LimitedEditText

/**
 * 评论输入框视图
 *
 * 继承 LinearLayout
 */
@SuppressLint("ViewConstructor")
class CommentInputView(context: Context) : LinearLayout(context) {

    lateinit var innerEditContainer: LinearLayout
    lateinit var innerEditText: LimitedEditText
    lateinit var bottomBar: CommentSyncView

    init {
        // 设置背景: 圆角矩形(仅上方两角)
        val radius = Dimens.cornerRadiusLarge
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.backgroundColor)
            // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the top two corners are rounded.
            cornerRadii = floatArrayOf(
                radius, radius, radius, radius,
                0f, 0f, 0f, 0f
            )
        }

        orientation = VERTICAL
        setPadding(
            Dimens.paddingHorizontal,
            Dimens.paddingVertical,
            Dimens.paddingHorizontal,
            Dimens.paddingBottom
        )

        // "点亮该帖子" 标题
        val titleView = TextView(context).apply {
            text = "点亮该帖子"
            textSize = 15f
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
        }
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })

        // 内部编辑框容器
        innerEditContainer = LinearLayout(context).apply {
            orientation = HORIZONTAL
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadius = Dimens.cornerRadius
            }
            setPadding(Dimens.padding, Dimens.padding, Dimens.padding, Dimens.padding)
        }
        // The edit box has the fixed height Dimens.editHeight and fills the width, so long text
        // does not change the panel's height.
        addView(innerEditContainer, LayoutParams(
            LayoutParams.MATCH_PARENT,
            Dimens.editHeight
        ).apply {
            topMargin = Dimens.paddingVertical
            gravity = Gravity.CENTER_HORIZONTAL
        })

        // 输入框
        innerEditText = LimitedEditText(context).apply {
            hint = "现在的想法是..."
            setHintTextColor(Dimens.hintColor)
            textSize = 15f
            setTextColor(Color.BLACK)
            setLineSpacing(4f, 1f)
            setBackgroundColor(Color.WHITE)
            gravity = Gravity.START or Gravity.TOP
            setPadding(0, 0, 0, 0)
            maxLines = 100
            // maxCount is the character cap passed to LimitedEditText. The shared
            // ShowMaxCountToast instance is registered as its max-count listener, so every input
            // reuses one object.
            maxCount = 4000
            addOnTextMaxCountListener(ShowMaxCountToast.instance)
        }
        innerEditContainer.addView(innerEditText, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            // A weight of 1 lets the text field take all the space left in the horizontal
            // container.
            weight = 1f
        })

        // 底部栏
        bottomBar = CommentSyncView(context)
        addView(bottomBar, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = Dimens.spacing
        })

        // 布局完成后读取测量高度
        post { measuredHeight }

        // FrameLayout params make the panel fill the parent's width and wrap its own height when
        // it is added to a FrameLayout.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /** 显示打勾图标并标记为选中 */
    fun showCheckIcon() {
        // Both the icon and the flag are updated because CheckBoxView does not link them. Nothing
        // in this class unchecks the box again.
        val checkBox = bottomBar.checkBox
        checkBox.checkIcon.visibility = ImageView.VISIBLE
        checkBox.checked = true
    }

    /** 获取点灯按钮锚点信息 */
    val lightBtnAnchorInfo: ViewAnchorInfo
        get() {
            // The anchor info is recomputed from the confirm button on every read.
            return getAnchorInfo(bottomBar.confirmBtn)
        }

    /** 评论内容（读取与设置） */
    var text: String
        get() = innerEditText.text.toString()
        set(text) {
            // Setting the text replaces the whole content of the edit field.
            innerEditText.setText(text)
        }

    /** 设置确认点击监听 */
    fun setOnClickConfirmListener(l: (View) -> Unit) {
        // The lambda is wrapped in a ConfirmClickListener. Calling this again replaces the earlier
        // handler, since a view holds only one click listener.
        bottomBar.confirmBtn.setOnClickListener(ConfirmClickListener(l))
    }
}
