/*
 * Adapts a Kotlin lambda to View.OnClickListener and hands each clicked view to it.
 */
package app.subscribe.source

import android.view.View

class FunctionClickListener(val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        callback.invoke(v)
    }
}
