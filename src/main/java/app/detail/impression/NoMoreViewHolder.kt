/*
 * Inflates a fixed layout for DefaultIndex rows. bind does nothing, so every such row looks the
 * same.
 */
package app.detail.impression

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.smallvideo.solberia.R

class NoMoreViewHolder constructor(parent: ViewGroup) :
    ItemViewHolder<DefaultIndex>(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.smallvideo_p_series_view_holder_no_more, parent, false)
    ) {

    override fun bind(data: DefaultIndex, position: Int, listener: ItemClickListener<DefaultIndex>) {

    }
}
