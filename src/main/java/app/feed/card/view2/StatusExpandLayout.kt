/*
 * Linear layout that stores a status for its interface, starting at STATUS_EXPAND; setStatus
 * stores the value without changing any view.
 */
package app.feed.card.view2

import android.content.Context
import android.widget.LinearLayout

class StatusExpandLayout(context: Context) : LinearLayout(context), d.f.a.f.a {
    private var status: d.f.a.e.c = d.f.a.e.c.STATUS_EXPAND

    override fun getStatus(): d.f.a.e.c = status

    override fun setStatus(status: d.f.a.e.c) {
        this.status = status
    }
}
