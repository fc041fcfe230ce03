/*
 * Shared no-op click listener, passed to the hint dialog's right button.
 */
package app.bot.lite.preview

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        // do nothing
    }
}
