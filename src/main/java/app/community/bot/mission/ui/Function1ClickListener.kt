/*
 * Adapts a Kotlin (View) -> Unit lambda to View.OnClickListener and passes the clicked view
 * through.
 */
package app.community.bot.mission.ui

import android.view.View

class Function1ClickListener(private val listener : (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        return listener(v)
    }
}
