/*
 * Rounded white dialog around a DialogView, built by a nested Builder in the same way as
 * SupremeDialog. Its buttons are wrapped in ScrollClickListener, and the builder adds alias
 * setters with Android-style names. setTextWithCallback hands the view's inner contentView, the
 * text and a callback to setSubStringClickable. The dismiss listener set in onCreate clears that
 * inner view's text and its movement method.
 */
package app.share.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import app.anim.config.Dimens
import app.community.util.setSubStringClickable

class SupremeScrollDialog(context: Context, private val contentView: DialogView): Dialog(context) {
    fun setTextWithCallback(text: String, cb: () -> Unit) {
        contentView.apply {
            contentView.setSubStringClickable(
                contentView,
                text,
                Dimens.textColor,
                false
            ) { cb() }
        }
    }
    fun addLinkText(text: String, action: () -> Unit) = setTextWithCallback(text, action)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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

        // onCreate runs only once, so a dialog shown again starts with empty text;
        // setTextWithCallback has to be called again after each dismiss.
        setOnDismissListener { contentView.contentView.apply {
            text = ""
            movementMethod = null }
        }
    }

    class Builder(private val context: Context) {
        private lateinit var contentView: DialogView
        /**
         * Public so ScrollClickListener can dismiss it; it is assigned only in build().
         */
        lateinit var dialog: SupremeScrollDialog

        private var title: String = ""
        private var content: String = ""
        private var leftText: String = ""
        private var rightText: String = ""
        private var leftListener: View.OnClickListener? = null
        private var rightListener: View.OnClickListener? = null

        fun build(): SupremeScrollDialog {
            contentView = DialogView(context, title, content, leftText, leftListener, rightText, rightListener)
            dialog = SupremeScrollDialog(context, contentView)
            return dialog
        }

        /**
         * These property aliases reach the left button's fields directly. Assigning
         * negativeButtonListener stores the listener as-is, without the ScrollClickListener
         * wrapper that setLeftButton adds.
         */
        var negativeButtonText: String
            get() = leftText
            set(value) { leftText = value }
        var negativeButtonListener: View.OnClickListener?
            get() = leftListener
            set(value) { leftListener = value }

        fun setTitle(title: String) = apply { this.title = title }
        /**
         * setMessage and setPositiveButton forward to setContent and setRightButton, so the
         * positive button is the right-hand one.
         */
        fun setMessage(message: String) = setContent(message)
        fun setPositiveButton(buttonString: String, listener: View.OnClickListener?) = setRightButton(buttonString, listener)
        fun setContent(content: String) = apply { this.content = content }
        /**
         * ScrollClickListener receives the builder itself and reads dialog on click, so build()
         * must run before the button can be pressed.
         */
        fun setRightButton(buttonString: String, listener: View.OnClickListener?) = apply { this.rightText = buttonString; this.rightListener = ScrollClickListener(this, listener) }
        fun setLeftButton(buttonString: String, listener: View.OnClickListener?) = apply { this.leftText = buttonString; this.leftListener = ScrollClickListener(this, listener) }
    }
}
