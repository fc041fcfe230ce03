/*
 * Adapts a Kotlin lambda to View.OnClickListener and passes the clicked view straight through.
 */
package app.subscribe.bot.list

import android.view.View

internal class FunctionClickListener(val listener: (View?) -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener(v)
    }
}
