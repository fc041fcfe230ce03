/*
 * Wraps a lambda as a View.OnClickListener, handing the clicked view straight to it.
 */
package app.feed.light.more

import android.view.View

class ClickListenerAdapter(private val action: (View)->Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        action.invoke(v)
    }

}
