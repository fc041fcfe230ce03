/*
 * Posted from ReadModeToggle.showTips, this task builds the tips dialog and stores its parts in
 * the toggle's shared readModeState holder. It creates a ReadModeTipsView as the dialog body, a
 * rounded white content view showing the disabled read-mode icon, and a TipsDialog tied to
 * readModeIcon. The close icon, the open button, the content view and the dialog's dismiss event
 * are each wired to actions that receive that same holder. The hosting Activity comes from
 * getContext, and every call site forces it non-null.
 */
package app.readmode.tips

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.config.Dimens
import app.reader.dialog.DialogDismissListener
import app.reader.dialog.DismissAction
import app.reader.dialog.DismissClickListener
import app.reader.dialog.ReadModeClickAction
import app.tips.TipsDialog
import com.lorrarex.android.community.supreme.R

class ShowTipsTask(@JvmField val anchor: View, @JvmField val readModeToggle: ReadModeToggle) : Runnable {
    override fun run() {
        // The new view is stored in the holder and then read back, so the dialog and the later
        // actions all see the same instance.
        readModeToggle.readModeState.titleTipsView = ReadModeTipsView(getContext(readModeToggle)!!)
        val rightBoxView = readModeToggle.readModeState.titleTipsView

        val contentView = FrameLayout(getContext(readModeToggle)!!).apply {
            addView(
                ImageView(context).apply {
                    setImageResource(R.drawable.ic_read_mode_disable)
                },
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER }
            )
            setPadding(Dimens.padding, Dimens.padding, Dimens.padding, Dimens.padding)
            val size = Dimens.size
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadius = size.toFloat()
            }
            setOnClickListener(DismissClickListener(readModeToggle.readModeState, readModeToggle))
        }

        val size = Dimens.size
        // This is the same readModeIcon that showTips passes in as anchor.
        val listenerView = readModeToggle.readModeIcon

        readModeToggle.readModeState.dialog = TipsDialog(
            getContext(readModeToggle)!!, rightBoxView, contentView, listenerView, -size, size
        )

        rightBoxView.setCloseTipListener(DismissAction(readModeToggle.readModeState))
        rightBoxView.setReadModeBtnListener(ReadModeClickAction(readModeToggle.readModeState, readModeToggle))

        readModeToggle.readModeState.dialog?.setCancelable(false)
        // Cancelling is turned off, and the holder's dismiss listener is registered before show is
        // called.
        readModeToggle.readModeState.dialog?.setOnDismissListener(DialogDismissListener(readModeToggle.readModeState))
        readModeToggle.readModeState.dialog?.show()
        // Set after show, so every later checked-change callback from the toggle reports true for
        // this flag.
        readModeToggle.readModeState.dismissed = true
    }

    private fun getContext(view: View): Activity? {
        var context = view.context
        // Unwrap a plain ContextWrapper to reach the hosting Activity
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        // Returns null when the context, after at most one unwrap, is not an Activity, and the !!
        // at each call site then throws NullPointerException. An Activity is itself a
        // ContextThemeWrapper, so it is returned without unwrapping.
        return context as? Activity
    }
}
