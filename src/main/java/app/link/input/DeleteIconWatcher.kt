/*
 * Ties two parts of the UI to whether the watched text is empty: the delete icon shows only for
 * non-empty text, and the title bar's right text turns black then, returning to the configured
 * color when empty.
 */
package app.link.input

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.anim.config.Dimens
import ui.titlebar.TitleBar

class DeleteIconWatcher(
    context : Context,
    private val tabBar : TitleBar
) : TextWatcher {
    /**
     * Must be assigned before the first text change, or onTextChanged throws.
     */
    lateinit var deleteIcon : View
    override fun beforeTextChanged(
        s : CharSequence?,
        start : Int,
        count : Int,
        after : Int
    ) {
    }

    override fun onTextChanged(
        s : CharSequence?,
        start : Int,
        before : Int,
        count : Int
    ) {
        s?.let { text ->
            deleteIcon.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            tabBar.setRightTopTextColor(if (text.isNotEmpty()) Color.BLACK else Dimens.rightTopTextColor)
        }
    }

    override fun afterTextChanged(s : Editable?) {
    }
}
