/*
 * Passes the tapped view and its row's string to the adapter's callback, if one is set.
 */
package app.ui.adapter

import android.view.View

class HintClickListener(val adapter: HintAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.itemClickListener?.invoke(v, adapter.items[position])
    }
}
