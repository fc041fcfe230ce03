/*
 * Builds a full-height vertical editor: a title bar with a close icon, a title and a save text,
 * above a character-limited text field. The content property sets a baseline, and EditTextWatcher
 * compares every change against it to update edited and the save text colour. The close and save
 * actions hide the keyboard, then call exitListener or saveListener. The text field starts hidden,
 * and EditCollapseRunnable reveals it.
 */
package app.feed.animation.click

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.cache.image.KeyboardUtils
import app.ui.component.input.LimitedEditText
import com.lorrarex.android.community.supreme.R
import ui.titlebar.TitleBar

class TextEditView(

    context: Context

) : LinearLayout(context) {

    /**
     * Both listeners may stay null, in which case the close and save actions only hide the
     * keyboard.
     */
    var exitListener: (() -> Unit)? = null

    var saveListener: (() -> Unit)? = null

    lateinit var tabBar: TitleBar

    lateinit var editText: LimitedEditText


    /**
     * This is the baseline that EditTextWatcher compares against, and only the content setter
     * changes it.
     */
    var originalContent = ""

    var edited = false

    init {

        val radius = Dimens.cornerRadius

        val drawable = GradientDrawable().apply {

            shape = GradientDrawable.RECTANGLE

            setColor(Color.WHITE)

            cornerRadius = radius

        }


        background = drawable

        // 设置垂直排布的LinearLayout

        orientation = VERTICAL


        val exitFunc = ExitClickAction2(this)

        val builder = TitleBar.Builder(context)

        builder.addLeftTopIcon(R.drawable.ic_close_light, exitFunc)

        builder.setTitleStyle("编辑想法")

        builder.addRightTopText("保存", SaveClickAction2(this))

        tabBar = builder.titleBar

        tabBar.setRightTopTextViewClickable(false)

        tabBar.rightTopTextView.run {

            paint.isFakeBoldText = true

        }


        val barHeight = Dimens.titleBarHeight

        // 设置标题栏的布局参数

        val barLP = LayoutParams(

                LayoutParams.MATCH_PARENT,

                barHeight

        )


        // Looks up the platform's status_bar_height dimension. A missing id or any exception gives
        // 0, which leaves the title bar flush with the top.
        val statusBarHeight = try {

            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")

            if (resourceId > 0) {

                context.resources.getDimensionPixelSize(resourceId)

            } else {

                0

            }

        } catch (e: Exception) {

            e.printStackTrace()

            0

        }

        // The top margin pushes the title bar below the status bar area.
        barLP.topMargin = statusBarHeight

        // 将标题栏添加到布局中

        addView(tabBar, barLP)


        // 创建文本输入框并添加到布局中

        editText = LimitedEditText(context).apply {

            textSize = 15f // 设置文本大小为15sp

            setTextColor(Color.BLACK) // 设置文本颜色为黑色

            setLineSpacing(Dimens.lineSpacingExtra.toFloat(), 1.0f)

            setBackgroundColor(Color.TRANSPARENT)

            gravity = Gravity.START or Gravity.TOP

            // The field stays GONE until the expand animation in EditCollapseRunnable ends.
            visibility = View.GONE

            setPadding(0, 0, 0, 0)

        }

        // The limit is 4000, and MaxCountToast is the listener attached for that limit.
        editText.maxCount = 4000

        editText.addOnTextMaxCountListener(MaxCountToast())

        editText.addTextChangedListener(EditTextWatcher(this))

        val editLP = LayoutParams(

                LayoutParams.MATCH_PARENT,

                LayoutParams.MATCH_PARENT

        ).apply {

            // A weight of 1 makes the field take all the height left under the title bar.
            weight = 1f

            leftMargin = Dimens.horizontalMargin

            rightMargin = Dimens.horizontalMargin

            topMargin = Dimens.topMargin

        }

        addView(editText, editLP)

    }

    var content: String

        get() = editText.text.toString()

        set(value) {

            // The baseline must be set before setText. setText fires EditTextWatcher, which then
            // sees equal text and leaves edited false.
            originalContent = value

            editText.setText(value)

            // This puts the cursor at the end: for "abc" the selection goes to 3.
            editText.setSelection(value.length)

        }

    /**
     * This mirrors edited, which EditTextWatcher updates on every text change.
     */
    val hasEdit: Boolean

        get() = edited

    fun setOnClickExitListener(l: () -> Unit) {

        exitListener = l

    }

    fun setOnClickSaveListener(l: () -> Unit) {

        saveListener = l

    }

    fun hideKeyboard() {

        KeyboardUtils.hideKeyboard(context, editText)

    }
}
