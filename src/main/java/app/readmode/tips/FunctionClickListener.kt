/*
 * Adapts a (View) -> Unit lambda into a View.OnClickListener, forwarding each click.
 */
package app.readmode.tips

import android.view.View

class FunctionClickListener(private val listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.invoke(v)
    }
}
