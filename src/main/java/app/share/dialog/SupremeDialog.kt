/*
 * Rounded white dialog whose content is a SupremeDialogView, put together by the nested Builder.
 * The builder collects a title, content and two button labels with listeners. build() passes them
 * into a new SupremeDialogView and wraps that view in the dialog. Each button listener is wrapped
 * so a click first dismisses the dialog and then runs the caller's code.
 */
package app.share.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import app.anim.config.Dimens

class SupremeDialog(context: Context, val contentView: SupremeDialogView): Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The white rounded window background uses the same Dimens.cornerRadius that the view's
        // buttons use for their bottom corners, so the corners line up.
        window?.let { w ->
            val cornerRadius: Float = Dimens.cornerRadius
            val gradientDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                setCornerRadius(cornerRadius)
            }
            w.setBackgroundDrawable(gradientDrawable)
        }
        setContentView(contentView)
    }

    class Builder(private val context: Context) {
        private lateinit var contentView: SupremeDialogView
        private lateinit var dialog: SupremeDialog

        private var title: String = ""
        private var content: String = ""
        private var leftText: String = ""
        private var rightText: String = ""
        private var leftListener: View.OnClickListener? = null
        private var rightListener: View.OnClickListener? = null

        /**
         * Copies the current field values, so setters must be called before build(); setters
         * called afterwards don't change the view that was already built.
         */
        fun build(): SupremeDialog {
            contentView = SupremeDialogView(context, title, content, leftText, leftListener, rightText, rightListener)
            dialog = SupremeDialog(context, contentView)
            return dialog
        }

        fun setTitle(title: String) = apply { this.title = title }
        fun setContent(content: String) = apply { this.content = content }
        /**
         * The wrapper reads dialog when the click happens, not when the setter runs, so it is fine
         * to call this before build() has assigned dialog.
         */
        fun setLeftButton(buttonString: String, listener: View.OnClickListener?) = apply { this.leftText = buttonString; this.leftListener = View.OnClickListener { dialog.dismiss(); listener?.onClick(it) } }
        fun setRightButton(buttonString: String, listener: View.OnClickListener?) = apply { this.rightText = buttonString; this.rightListener = View.OnClickListener { dialog.dismiss(); listener?.onClick(it) } }
        /**
         * Lambda form: it receives the built dialog and the clicked view, and it runs after the
         * dismiss that the listener overload adds.
         */
        fun setLeftButton(buttonString: String, listener: (SupremeDialog, View) -> Unit) = setLeftButton(buttonString, View.OnClickListener { listener(dialog, it) })
        fun setRightButton(buttonString: String, listener: (SupremeDialog, View) -> Unit) = setRightButton(buttonString, View.OnClickListener { listener(dialog, it) })
    }
}
