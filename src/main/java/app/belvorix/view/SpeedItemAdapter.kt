/*
 * List adapter for the speed choices, ordered from fastest to slowest. It highlights the
 * controller's current speed and gives each row a SpeedClickListener. Row height and the outer
 * margin are computed once, when the first view holder is created, so the rows spread evenly over
 * the list height.
 */
package app.belvorix.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.standard.tools.ui.UIUtils
import com.ss.android.ugc.detail.R
import json.callback.ChainedJsonCallback
import org.json.JSONObject

internal class SpeedItemAdapter(val controller: LandScapeAdapter, val chooser: SpeedListHolder) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ChainedJsonCallback {

    var itemMargin = 0

    /**
     * These values are exact binary fractions, so the == checks match whenever the controller
     * holds the same value.
     */
    private val speeds = mutableListOf<Float>().apply {
        this.add(2f)
        this.add(1.5f)
        this.add(1.25f)
        this.add(1f)
        this.add(0.75f)
    }

    private var itemHeight: Int? = null

    override fun next() = chooser

    override fun getItemCount() = speeds.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SpeedViewHolder
        // Only the first row gets a top margin and only the last row a bottom margin, both equal
        // to itemMargin. That value is set when the first view is created.
        when (position) {
            0 -> UIUtils.updateLayoutMargin(holder.itemView, -3, itemMargin, -3, 0)
            itemCount - 1 -> UIUtils.updateLayoutMargin(holder.itemView, -3, 0, -3, itemMargin)
            else -> UIUtils.updateLayoutMargin(holder.itemView, -3, 0, -3, 0)
        }
        val speed = speeds[position]
        // Float.toString keeps one decimal, so 1f prints as "1.0X 正常".
        holder.speedText.text = if (speed == 1f) "${speed}X 正常" else "${speed}X"
        if (controller.getSpeed() == speed) {
            holder.selectedIcon.visibility = View.VISIBLE
            holder.speedText.textSize = 16f
            holder.speedText.alpha = 1f
        } else {
            holder.selectedIcon.visibility = View.GONE
            holder.speedText.textSize = 14f
            holder.speedText.alpha = .8f
        }
        holder.itemView.setOnClickListener(SpeedClickListener(this, speed))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.smallvideo_landscape_speed_viewholder, parent, false)
        UIUtils.updateLayout(inflate, -3, itemHeight
                ?: run {
                    val textSize = UIUtils.sp2px(parent.context, 14f)
                    // Before layout the parent height is 0, so the screen height minus 48dp is
                    // used instead.
                    val parentHeight = if (parent.height > 0) parent.height else (UIUtils.getScreenHeight(parent.context) - UIUtils.dip2Px(parent.context, 48f)).toInt()
                    // Example with a 1000 px list, 42 px text and 5 rows: (1000 - 210) / 12 gives
                    // a 65 px margin and a 172 px row. The rows plus the top and bottom margins
                    // then fill 990 px.
                    itemMargin = ((parentHeight - itemCount * textSize) / ((itemCount + 1) * 2)).toInt()
                    (itemMargin * 2 + textSize).toInt().also {
                        itemHeight = it
                    }
                })
        return SpeedViewHolder(inflate)
    }

    override fun onResult(params: JSONObject) {
    }
}
