/*
 * Holds a hidden, scrollable list of media buckets inside a container sized to 55% of the display
 * height. A bucket chosen in the adapter is forwarded through onBucketClick. setBuckets replaces
 * the whole list. Both the container and the list start GONE, and their visibility is changed from
 * outside this class.
 */
package app.album.ui

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.ui.item.BucketAdapter
import app.anim.config.Dimens
import app.media.type.BucketInfo

class BucketPopupView(context: Context) : FrameLayout(context) {

    /**
     * The adapter's callback reads this property at click time, so it may be null or set later; a
     * null value makes the click do nothing.
     */
    var onBucketClick: ((bucketId: Int, isVideo: Boolean, bucketPath: String) -> Unit)? = null
    private val bucketListAdapter: BucketAdapter
    val bucketContainer: FrameLayout
    val bucketList: RecyclerView


    init {
        bucketContainer = FrameLayout(context)
        bucketContainer.visibility = View.GONE
        val containerOutLayout = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, getPopupHeight()
        )
        addView(bucketContainer, containerOutLayout)


        bucketList = RecyclerView(context)
        bucketList.setBackgroundColor( Dimens.bucketBgColor)
        bucketList.visibility = View.GONE
        bucketListAdapter = BucketAdapter()
        bucketListAdapter.bucketSelectListener = { id, isVideo, path ->
            onBucketClick?.invoke(id, isVideo, path)
        }

        bucketList.adapter = bucketListAdapter
        bucketList.layoutManager = LinearLayoutManager(bucketList.context)
        bucketList.itemAnimator = null // 去掉动画
        bucketList.setHasFixedSize(true)

        val listLayout = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        bucketContainer.addView(bucketList, listLayout)
    }


    /**
     * 相册列表的高度
     */
    fun getPopupHeight(): Int {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val height = manager.defaultDisplay.height
        return (height * 0.55).toInt()
    }


    /**
     * Clears the adapter's list and refills it, so the given list fully replaces the old one, and
     * an empty list leaves the popup with no rows. A full data-set refresh follows, since
     * positions are not tracked.
     */
    fun setBuckets(bucketInfoList: List<BucketInfo>) {
        bucketListAdapter.buckets.clear()
        bucketListAdapter.buckets.addAll(bucketInfoList)
        bucketListAdapter.notifyDataSetChanged()
    }
}
