/*
 * Dismisses the builder's dialog, then runs the optional listener; build() must come before any
 * click.
 */
package app.share.dialog

import android.view.View

internal class ScrollClickListener(private val builder: SupremeScrollDialog.Builder, private val listener: View.OnClickListener?) : View.OnClickListener {
    override fun onClick(v: View) {
        builder.dialog.dismiss()
        if (listener != null) {
            listener.onClick(v)
        }
    }
}
