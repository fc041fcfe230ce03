/*
 * Vertical layout used by SupremeDialog. From top to bottom it holds a transparent spacer, then
 * the title as one bold line per piece from splitToLines(14), then a spacer and the content as one
 * line per piece from splitToLines(16). Below that come a full-width divider and a row with an
 * optional left button, a thin vertical divider and the right button. A null or blank title or
 * content is skipped entirely. Everything is built once in init, so later changes go only through
 * the button fields and setRightBtnColor.
 */
package app.share.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.splitToLines

class SupremeDialogView(
    context: Context,
    val title: String?,
    val content: String?,
    val leftBtnStr: String?,
    val onClickLeft: View.OnClickListener?,
    val rightBtnStr: String?,
    val onClickRight: View.OnClickListener?
) : LinearLayout(context) {

    /**
     * Initialized only when leftBtnStr is non-blank; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var leftButton: LoadingTextView
    lateinit var rightButton: LoadingTextView
    private lateinit var buttonContainer: LinearLayout

    init {
        orientation = VERTICAL
        val topSpacer = View(context)
        // Alpha 0 keeps the spacer invisible while its size still acts as top padding.
        topSpacer.alpha = 0f
        val spacerParams = LayoutParams(Dimens.spacerWidth, Dimens.spacerHeight).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        addView(topSpacer, spacerParams)

        title?.takeIf { it.isNotBlank() }?.let {
            it.splitToLines(14).forEach { titleTxt ->
                val text = TextView(context).apply {
                    paint.isFakeBoldText = true
                    setText(titleTxt)
                    textSize = 16f
                    setTextColor(Color.BLACK)
                }
                addView(text, LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = Dimens.gap
                })
            }
        }

        // The extra spacer of height gap is added only when there is content, and it separates the
        // content from the title.
        content?.takeIf { it.isNotBlank() }?.let {
            val para = View(context)
            para.alpha = 0f
            val spacerParams = LayoutParams(Dimens.spacerWidth, Dimens.gap).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            addView(para, spacerParams)

            it.splitToLines(16).forEach { contentTxt ->
                val text = TextView(context).apply {
                    setText(contentTxt)
                    textSize = 14f
                    setTextColor(Dimens.contentTextColor)
                }
                addView(text, LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    leftMargin = Dimens.sideMargin
                    rightMargin = Dimens.sideMargin
                })
            }
        }

        // 添加按钮行
        val dividerColor = Dimens.dividerColor
        val dividerHeight = Dimens.dividerHeight
        val divider = View(context).apply { setBackgroundColor(dividerColor) }
        val dividerParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            dividerHeight
        ).apply {
            topMargin = Dimens.dividerTopMargin
        }
        addView(divider, dividerParams)

        buttonContainer = LinearLayout(context)
        // 左侧按钮
        if (leftBtnStr?.isNotBlank() == true) {
            // cornerRadii holds x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so indices 6 and 7 round only the bottom-left corner.
            val radii = FloatArray(8)
            radii[6] = Dimens.cornerRadius
            radii[7] = Dimens.cornerRadius
            val iconBg = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadii = radii
            }
            leftButton = LoadingTextView(context).apply {
                background = iconBg
                setText(leftBtnStr)
                setTextColor(Color.BLACK)
                gravity = Gravity.CENTER
                setOnClickListener {
                    onClickLeft?.onClick(it)
                }
            }
            // Width 0 with weight 1 lets the left and right buttons split the row evenly.
            buttonContainer.addView(leftButton, LayoutParams(0, Dimens.buttonHeight).apply {
                weight = 1f
            })
            buttonContainer.addView(View(context).apply { setBackgroundColor(dividerColor) }, LayoutParams(
                dividerHeight,
                LayoutParams.MATCH_PARENT
            ))
        }
        // Indices 4 and 5 round only the bottom-right corner.
        val radii = FloatArray(8)
        radii[4] = Dimens.cornerRadius
        radii[5] = Dimens.cornerRadius
        val iconBg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadii = radii
        }
        // The right button is always added, even when its label is null or blank; a null label
        // leaves its text unset.
        rightButton = LoadingTextView(context).apply {
            background = iconBg
            rightBtnStr?.let {
                setText(it)
            }
            gravity = Gravity.CENTER
            // In both builders onClickRight already includes the dismiss step, so this only
            // forwards the click.
            setOnClickListener {
                onClickRight?.onClick(it)
            }
        }

        // A blank non-null left label, such as the builders' default "", makes the right button
        // MATCH_PARENT. A null label falls through to width 0 with weight 1, which still fills the
        // row because it is the only child.
        val width = if (leftBtnStr?.isBlank() == true){
            LayoutParams.MATCH_PARENT
        } else {
            0
        }
        buttonContainer.addView(rightButton, LayoutParams(width, Dimens.buttonHeight).apply {
            weight = 1f
        })

        addView(buttonContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setRightBtnColor(color: Int) {
        rightButton.setTextColor(color)
    }
}
