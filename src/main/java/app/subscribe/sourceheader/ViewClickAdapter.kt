/*
 * Same adapter as in missionheader: it forwards the clicked view to a (View) -> Unit lambda.
 */
package app.subscribe.sourceheader

import android.view.View

class ViewClickAdapter(private val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = callback.invoke(view)
}
