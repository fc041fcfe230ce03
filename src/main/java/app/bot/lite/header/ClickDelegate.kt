/*
 * Adapts a Kotlin lambda into View.OnClickListener, passing the clicked view straight through.
 */
package app.bot.lite.header

import android.view.View

class ClickDelegate(private val callback: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        callback(v)
    }
}
