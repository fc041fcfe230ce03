/*
 * Shows a fixed list of strings in a RecyclerView, one text row each, and reports taps through an
 * optional callback. Each bound row gets a HintClickListener that holds the adapter and the row
 * position, looks up that row's string and passes it, with the tapped view, to itemClickListener.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ss.android.anywheredoor.R

class HintAdapter(val items: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While this is null, taps on rows do nothing.
     */
    var itemClickListener: ((View, String) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_rv_hint, null)
        return HintViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as HintViewHolder).textView.text = item
        // The position is fixed when the row is bound, and a later rebind replaces this listener.
        holder.itemView.setOnClickListener(HintClickListener(this, position))
    }

    class HintViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.requireViewById<TextView>(R.id.tv_item_hint)
    }
}
