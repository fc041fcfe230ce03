/*
 * Shows a ShareCopiedView inside a Dialog whose window is a white rounded rectangle with no
 * dimming behind it.
 */
package app.share.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import app.anim.config.Dimens

class ShareDialog(context: Context, private val contentView: ShareCopiedView) : Dialog(context) {
    class Builder(val context: Context) {
        var titleText: String = ""
        var messageText: String = ""
        /**
         * Both defaults read dialog when invoked, not when created, so they dismiss whatever
         * dialog is set at that time and do nothing while it is null.
         */
        var confirmClick: () -> Unit = { dialog?.dismiss() }
        var cancelClick: () -> Unit = { dialog?.dismiss() }

        internal var dialog: ShareDialog? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            setBackgroundDrawable(GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadius = Dimens.cornerRadius.toFloat()
            })

            // The attributes are read, edited and then assigned back so the window applies the new
            // dim amount.
            val lp = attributes
            lp.dimAmount = 0f//背景透明度
            attributes = lp
        }
        setContentView(contentView)
    }
}
