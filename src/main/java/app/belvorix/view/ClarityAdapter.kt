/*
 * RecyclerView adapter that lists the player's available resolutions and highlights the current
 * one. The list is copied from PlayerManager once, when the adapter is built. Row height is worked
 * out on the first onCreateViewHolder so the rows share the panel height evenly, and it is reused
 * after that. Each row gets a ClarityClickListener that performs the switch.
 */
package app.belvorix.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.helper.AppHelper
import com.bytedance.android.standard.tools.ui.UIUtils
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.video.PlayerManager
import com.ss.ttvideoengine.Resolution

internal class ClarityAdapter(val adapter: LandScapeAdapter, val clarityViewHolder: SpeedPanelPresenter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Gap placed above and below each row's text. It is computed together with itemHeight and is 0
     * until then.
     */
    private var itemMargin = 0
    private var itemHeight: Int? = null
    private val clarityList: MutableList<Resolution> = mutableListOf()

    /**
     * A null list from PlayerManager leaves the adapter empty. Later changes in the player are not
     * picked up.
     */
    init {
        PlayerManager.inst().clarityList?.let {
            clarityList.addAll(it)
        }
    }

    override fun getItemCount(): Int {
        return clarityList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ClarityItemViewHolder).let { viewHolder ->
            if (position == 0) {
                // Only the first row gets the top margin and only the last gets the bottom margin.
                // With a single row, only the top margin is applied.
                UIUtils.updateLayoutMargin(viewHolder.itemView, -3, itemMargin, -3, 0)
            } else if (position == this.itemCount - 1) {
                UIUtils.updateLayoutMargin(viewHolder.itemView, -3, 0, -3, itemMargin)
            } else {
                UIUtils.updateLayoutMargin(viewHolder.itemView, -3, 0, -3, 0)
            }
            val clarity = clarityList[position]
            viewHolder.speedText.text = AppHelper.getResolutionText(clarity)
            // Compares by toString. When the current clarity is null, no row is marked as
            // selected.
            if (clarity.toString() == adapter.getClarity()?.toString()) {
                viewHolder.selectedIcon.visibility = View.VISIBLE
                viewHolder.speedText.textSize = 16f
                viewHolder.speedText.alpha = 1f
            } else {
                viewHolder.selectedIcon.visibility = View.GONE
                viewHolder.speedText.textSize = 14f
                viewHolder.speedText.alpha = 0.8f
            }
            viewHolder.itemView.setOnClickListener(ClarityClickListener(this, clarity))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context ).inflate(R.layout.smallvideo_landscape_speed_viewholder, parent, false)
        val height: Int? = this.itemHeight
        val itemFullHeight = if (height != null) {
            height
        } else {
            val textSizePx = UIUtils.sp2px(parent.context, 14.0f)
            // Height is 0 before layout, so the fallback is the screen height minus 48dp.
            val panelHeight = if (parent.height > 0) {
                parent.height
            } else {
                (UIUtils.getScreenHeight(parent.context) - UIUtils.dip2Px(parent.context, 48.0f)).toInt()
            }
            // free space split evenly above and below every item
            itemMargin = ((panelHeight - this.itemCount * textSizePx) / ((this.itemCount + 1) * 2)).toInt()
            val itemHeight = (itemMargin * 2 + textSizePx).toInt()
            // Cached, so later rows reuse this height even if the parent's size or the item count
            // changes.
            this.itemHeight = itemHeight
            itemHeight
        }

        UIUtils.updateLayout(view, -3, itemFullHeight)
        return ClarityItemViewHolder(view)
    }
}
