/*
 * Bottom bar of the comment detail screen: a one-line text box with fixed placeholder text that
 * fills the free width, followed by an InteractionBar holding the light and comment buttons and
 * their count labels. The constructor builds both children in that order, so every setter below
 * can use them right away. Callers push counts, the lit state and the theme in through setters.
 * They also hand in lambdas, which are wrapped as Android click and long-click listeners on both
 * an icon and its label. lightIconAnchorInfo exposes the light button's position for anchoring
 * popups.
 */
package app.detail.comment.presenter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.getAnchorInfo
import app.reply.anchor.ViewAnchorInfo
import app.ui.digg.BottomAlignedImageSpan
import com.lorrarex.android.community.supreme.R

/**
 * 评论输入框和`点亮`、评论按钮栏
 */
class CommentBarView(context: Context) : LinearLayout(context) {
    /**
     * Computed fresh from the light button on every read, not cached.
     */
    val lightIconAnchorInfo: ViewAnchorInfo
        get() = toolsContainer.lightButton.getAnchorInfo()
    /**
     * Both lateinit fields are assigned in init, so they are always set before any method of this
     * view runs.
     */
    lateinit var toolsContainer: InteractionBar
    lateinit var commentInputView: TextView

    init {
        orientation = LinearLayout.HORIZONTAL
        setPadding(Dimens.paddingLarge, Dimens.paddingSmall, Dimens.paddingLarge, Dimens.paddingSmall)

        commentInputView = TextView(context).apply {
            // Only the horizontal padding changes; top and bottom keep the TextView's existing
            // values.
            setPadding(Dimens.paddingSmall, paddingTop, Dimens.paddingSmall, paddingBottom)
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Dimens.inputBackgroundColor)
                cornerRadius = Dimens.inputCornerRadius.toFloat()
            }
            compoundDrawablePadding = Dimens.drawablePadding

            // The leading space at index 0 is covered by the edit icon span (range 0 to 1), so the
            // icon sits before the placeholder words; the exclusive flags keep the span from
            // growing over text inserted at either edge.
            text = SpannableString(" 友善评论，真诚交流").also { text ->
                text.setSpan(BottomAlignedImageSpan(context, R.drawable.ic_input_edit_light).apply {
                    extraWidth = Dimens.spanIconExtraWidth
                }, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            textSize = 14f
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 1
            setTextColor(Dimens.inputTextColor)
            // This pixel size replaces the 14f set above, so Dimens.inputTextSize decides the
            // final size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.inputTextSize.toFloat())
        }

        // Width is MATCH_PARENT with weight 1 while the tools bar has weight 0, so the input ends
        // up with whatever width the tools bar leaves over.
        val commentInputParam = LayoutParams(LayoutParams.MATCH_PARENT, Dimens.inputHeight).apply {
            weight = 1f
        }
        addView(commentInputView, commentInputParam)

        toolsContainer = InteractionBar(context)

        val toolsLayoutParam = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // The margin separates the bar from the input, and vertical centering lines it up with
            // the fixed-height input.
            leftMargin = Dimens.paddingSmall
            gravity = Gravity.CENTER_VERTICAL
            weight = 0f
        }
        addView(toolsContainer, toolsLayoutParam)
    }

    /**
     * On ACTION_DOWN this asks its ancestors to stop intercepting for the rest of the gesture, so
     * moves and taps reach the input and buttons. It then returns LinearLayout's own decision.
     * Android clears the flag again at the next ACTION_DOWN.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            requestDisallowInterceptTouchEvent(true)
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Positive counts go to the bar for display. Zero or negative shows a plain label instead; for
     * example 0 gives the text label, and 12 is passed on.
     */
    fun setCommentCount(count: Long) {
        if (count > 0) {
            toolsContainer.setCommentCount(count)
        } else {
            toolsContainer.commentCountLabel.text = "评论"
        }
    }

    fun setLightCount(count: Int) {
        if (count > 0) {
            toolsContainer.setLightCount(count)
        } else {
            toolsContainer.lightCountLabel.text = "点亮"
        }
    }

    /**
     * Lit means the light button is locked and shows the enabled icon. Unlit unlocks it and picks
     * the disabled icon for the current theme.
     */
    fun setLightStatus(isOnLight: Boolean) {
        if (isOnLight) {
            toolsContainer.apply {
                isLightButtonLocked = true
                lightButton.setImageResource(R.drawable.ic_light_enable)
            }
        } else {
            toolsContainer.apply {
                isLightButtonLocked = false
                // Reads the bar's theme flag at call time, so the icon matches the theme that was
                // set before this call.
                if (toolsContainer.isDarkThemeMode) {
                    lightButton.setImageResource(R.drawable.ic_light_disable_dark)
                } else{
                    lightButton.setImageResource(R.drawable.ic_light_disable)
                }
            }
        }
    }

    /**
     * Replaces any click listener already set on the input box.
     */
    fun setOnClickCommentInputListener(l: (View) -> Unit) {
        commentInputView.setOnClickListener(FunctionClickListener(l))
    }

    /**
     * The same lambda goes to both the comment icon and its count label, so a tap on either one
     * runs it.
     */
    fun setOnClickCommentListener(l: (View) -> Unit) {
        toolsContainer.commentButton.setOnClickListener(FunctionClickListener(l))
        toolsContainer.commentCountLabel.setOnClickListener(FunctionClickListener(l))
    }

    fun setOnClickLightListener(l: (View) -> Unit) {
        toolsContainer.lightButton.setOnClickListener(FunctionClickListener(l))
        toolsContainer.lightCountLabel.setOnClickListener(FunctionClickListener(l))
    }

    /**
     * The lambda's Boolean result tells Android whether the long press was consumed. Returning
     * false lets the press be treated as an ordinary touch again.
     */
    fun setOnLightLongClickListener(l: (View) -> Boolean) {
        toolsContainer.lightButton.setOnLongClickListener(FunctionLongClickListener(l))
        toolsContainer.lightCountLabel.setOnLongClickListener(FunctionLongClickListener(l))
    }

    /**
     * The bar is themed first. Then the input's background drawable and hint are rebuilt with the
     * dark or light colors, and the bar background becomes transparent or white.
     */
    fun setThemeMode(isDark: Boolean) {
        toolsContainer.setThemeMode(isDark)
        if (isDark) {
            this.setBackgroundColor(Color.TRANSPARENT)
            commentInputView.apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Dimens.inputBackgroundColorDark)
                    cornerRadius = Dimens.inputCornerRadius.toFloat()
                }
                // The placeholder and its icon span are set again, so any other text in the input
                // box is replaced. Both themes use the same icon.
                text = SpannableString(" 友善评论，真诚交流").also { text ->
                    text.setSpan(BottomAlignedImageSpan(context, R.drawable.ic_input_edit_light).apply {
                        extraWidth = Dimens.spanIconExtraWidth
                    }, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                setTextColor(Dimens.inputTextColorDark)
            }

        } else {
            this.setBackgroundColor(Color.WHITE)
            commentInputView.apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Dimens.inputBackgroundColor)
                    cornerRadius = Dimens.inputCornerRadius.toFloat()
                }
                text = SpannableString(" 友善评论，真诚交流").also { text ->
                    text.setSpan(BottomAlignedImageSpan(context, R.drawable.ic_input_edit_light).apply {
                        extraWidth = Dimens.spanIconExtraWidth
                    }, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                setTextColor(Dimens.inputTextColor)
            }
        }
    }

}
