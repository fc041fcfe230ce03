/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view straight through.
 */
package app.comment.publish.ui

import android.view.View

/**
 * 确认点击监听
 */
internal class ConfirmClickListener(
    private val listener: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        listener(v)
    }
}
