/*
 * Adapter base that, when useDefaultItemClickListener is true, makes each bound item view report
 * clicks through itemClickListener. It also calls onFeedShow once, just before the first bound
 * view is next drawn.
 */
package feed.adapter

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import app.community.util.setNoDoubleClickListener
import app.feed.list2.OnItemClickListener

abstract class FeedAdapter<H : RecyclerView.ViewHolder, T> : RecyclerView.Adapter<H>() {

    var itemClickListener: OnItemClickListener<T>? = null
    /**
     * Set on the first bind, so only one pre-draw listener is added unless this is reset to false.
     */
    var hadMonitorFeedShow = false

    open fun useDefaultItemClickListener(): Boolean = true

    open fun onFeedShow(context: Context) {}

    abstract fun getItem(position: Int): T?

    // 在该 view 下一次绘制前回调一次 onFeedShow
    private fun monitorFeedShow(view: View) {
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed first so onFeedShow runs once; returning true lets the frame draw.
                view.viewTreeObserver.removeOnPreDrawListener(this)
                onFeedShow(view.context)
                return true
            }
        })
    }

    @CallSuper
    override fun onBindViewHolder(holder: H, position: Int) {
        if (useDefaultItemClickListener()) {
            holder.itemView.setNoDoubleClickListener { view ->
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    getItem(currentPosition)?.let {
                        itemClickListener?.onItemClick(view, it, currentPosition)
                    }
                }
            }
        }
        if (!hadMonitorFeedShow) {
            hadMonitorFeedShow = true
            monitorFeedShow(holder.itemView)
        }
    }

}
