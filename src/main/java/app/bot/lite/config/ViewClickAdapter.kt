/*
 * Adapts a (View) -> Unit lambda into a View.OnClickListener.
 */
package app.bot.lite.config

import android.view.View

class ViewClickAdapter(private var listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = listener(v)
}
