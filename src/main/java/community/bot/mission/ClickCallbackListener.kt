/*
 * Adapts a (View) -> Unit lambda to View.OnClickListener; null views throw.
 */
package community.bot.mission

import android.view.View

class ClickCallbackListener(private val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.invoke(v!!)
    }

}
