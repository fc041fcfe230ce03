/*
 * Wraps a (View) -> Unit lambda as a View.OnClickListener and passes the clicked view through.
 */
package app.subscribe.missionheader

import android.view.View

class ViewClickAdapter(private val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = callback.invoke(view)
}
