/*
 * Builds a vertical link-entry screen: a title bar with back and confirm actions above a rounded
 * white panel holding a single-line text field and a hidden delete icon. A DeleteIconWatcher on
 * the field toggles the icon and the confirm text color as the text changes, and
 * ClearInputListener empties the field. Confirming goes through confirmInternal, which rejects
 * empty or invalid text with a warning and otherwise calls the listener set by
 * setConfirmClickListener; callers read the text with getLink.
 */
package app.link.input

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.updatePadding
import app.anim.config.Dimens
import app.cache.image.KeyboardUtils
import com.lorrarex.android.community.supreme.R
import keyboard.height.KeyboardHeightWatcher
import ui.titlebar.TitleBar

@SuppressLint("ViewConstructor")
class LinkInputView(
    context : Context,
    private val publishEntrance : () -> String
) : LinearLayout(context) {

    /**
     * The watcher is built on the first read of helper, which happens at addTextChangedListener
     * after tabBar is assigned; reading it earlier would hit the uninitialized tabBar.
     */
    private val helperLazy = lazy { DeleteIconWatcher(context, tabBar) }
    private val helper: DeleteIconWatcher by helperLazy
    private lateinit var tabBar: TitleBar
    private lateinit var linkInputPanel: LinearLayout
    lateinit var linkInputEditText: EditText
    private lateinit var inputDeleteIcon: ImageView
    /**
     * Null until setConfirmClickListener runs, so a confirmation that passes both checks then does
     * nothing; a later call replaces the earlier listener.
     */
    private var confirmListener: (() -> Unit)? = null

    init {
        orientation = LinearLayout.VERTICAL
        run {
            tabBar = TitleBar
                .Builder(context)
                .apply {
                    setTitleStyle("添加链接")
                    addLeftTopIcon(R.drawable.ic_return, FinishAction(this@LinkInputView))
                    addRightTopBoldText("确认", false, true, ConfirmAction(this@LinkInputView))
                }
                .titleBar
            // Starts in the configured color because the field starts empty; the watcher switches
            // it from here on.
            tabBar.setRightTopTextColor(Dimens.rightTopTextColor)
            addView(tabBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }

        run {
            linkInputPanel = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                background = GradientDrawable()
                    .apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(Color.WHITE)
                        cornerRadius = Dimens.cornerRadius
                    }
                updatePadding(
                    top = Dimens.verticalPadding,
                    bottom = Dimens.verticalPadding,
                    left = Dimens.panelPaddingLeft,
                    right = Dimens.panelPaddingRight
                )
            }

            addView(
                linkInputPanel,
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = Dimens.sideMargin
                    rightMargin = Dimens.sideMargin
                    topMargin = Dimens.panelTopMargin
                }
            )
        }

        run {
            linkInputEditText = EditText(context).apply {
                maxLines = 1
                setSingleLine(true)
                textSize = 14f
                setTextColor(Color.BLACK)
                // Caps input at 1000 characters, so longer pastes are cut.
                filters = arrayOf(InputFilter.LengthFilter(1000))
                hint = "在此输入或粘贴网址链接..."
                addTextChangedListener(helper)
                setBackgroundColor(Color.TRANSPARENT)
                setLineSpacing(Dimens.lineSpacing.toFloat(), 1f)
                gravity = Gravity.START or Gravity.CENTER_VERTICAL

                setOnEditorActionListener(EditorActionListener(this@LinkInputView))
            }
            linkInputPanel.addView(
                linkInputEditText,
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    weight = 1f
                }
            )
        }
        run {
            inputDeleteIcon = ImageView(context).apply {
                setImageResource(R.drawable.ic_delete_edit)
                setOnClickListener(ClearInputListener(this@LinkInputView))
                visibility = GONE
            }
            // Wires the icon into the watcher before any text is set; a text change before this
            // line would throw on the unset deleteIcon.
            helper.deleteIcon = inputDeleteIcon
            linkInputPanel.addView(
                inputDeleteIcon,
                LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
                    leftMargin = Dimens.panelPaddingLeft
                    gravity = Gravity.CENTER_VERTICAL
                }
            )
        }

        // Bottom padding falls back to a default inset while no positive height is known
        val bottomPadding = Dimens.topPadding + (KeyboardHeightWatcher.keyboardHeight
            .takeIf { height -> height > 0 }
            ?: Dimens.defaultBottomInset)
        // Worked example: with keyboardHeight 0 the bottom becomes topPadding plus
        // defaultBottomInset; with a height of 600 it becomes topPadding plus 600.
        setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)

        // This second call replaces only the top padding and keeps the bottom value just set.
        setPadding(paddingLeft, Dimens.sideMargin, paddingRight, paddingBottom)
    }

    fun confirmInternal() {
        // Length 0 means the field is empty; the user is warned and the listener is not called.
        if (linkInputEditText.length() == INITIAL_STATE) {
            val toastString = "需要添加链接才能发布"
            toastString.warn()
            return
        }

        // The message lambda runs only for an invalid link, and its return exits confirmInternal,
        // so a warning is shown instead of an exception.
        check(linkInputEditText.text.toString().isValidLink()) {
            val toastString = "请输入正确的网址"
            toastString.warn()
            return
        }

        confirmListener?.invoke()
    }

    fun hideKeyboard() = KeyboardUtils.hide(context, linkInputEditText)

    fun getLink(): String = linkInputEditText.text.toString()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Evaluated on each attach; for the publish_post entrance the back icon is hidden.
        if (publishEntrance() == "publish_post") {
            tabBar.setLeftTopViewVisible(false)
        }
    }

    fun setConfirmClickListener(
        l: () -> Unit
    ) {
        confirmListener = l
    }

    companion object {
        private const val INITIAL_STATE = 0
    }
}
