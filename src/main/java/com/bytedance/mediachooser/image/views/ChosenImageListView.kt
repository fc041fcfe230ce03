/*
 * Shows the chosen images as a horizontal strip whose height and opacity are driven together by
 * one animator, from zero up to 88dp. Callers fill it with setData, move the highlight with
 * setSelect and scroll with smoothScrollToPosition, while the inner adapter and view holders turn
 * each path string into a 56dp thumbnail. The adapter's datas list and selectedPath are the shared
 * state: setData and setSelect write them and then notify the adapter, and the animator's end
 * callback empties datas once the strip has faded out. Taps and animation start and end are
 * reported through OnImageSelectListener.
 */
package com.bytedance.mediachooser.image.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bytedance.mediachooser.R
import com.bytedance.mediachooser.baseui.MediaChooserImageView
import com.bytedance.mediachooser.image.utils.CenterLayoutManager
import com.bytedance.mediachooser.image.utils.isUrl

import com.bytedance.common.utility.UIUtils
import d.c.f0.animation.ElasticInterpolator

import java.io.File

class ChosenImageListView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    val layoutId = R.layout.mediachooser_chosen_image_list_view
    /**
     * Full height of the strip in pixels; setHeight scales it by the animated fraction.
     */
    private val MAX_HEIGHT = UIUtils.dip2Px(context, 88f).toInt()

    private var rootView: View
    private var recyclerView: RecyclerView? = null

    private val adapter = ChosenImageAdapter()
    val imageListAdapter: ChosenImageAdapter get() = adapter

    val imageCount: Int get() {
        return adapter.itemCount
    }

    private val interpolator = ElasticInterpolator(4f)
    private val duration = 300L
    val animator: ValueAnimator
    init {
        animator = ValueAnimator.ofFloat(0F, 1F)
        animator.interpolator = interpolator
        animator.duration = duration
        // Each frame sets the height and the list alpha from the same value, so 0.5 gives a strip
        // 44dp tall at half opacity.
        animator.addUpdateListener { animation ->
            (animation.animatedValue as? Float)?.let {
                setHeight(it)
                recyclerView?.let {recyclerView ->
                    recyclerView.alpha = it
                }
            }
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // Only a run that ends with the list fully transparent, such as one finishing at 0,
            // clears the data, so a hidden strip keeps no stale thumbnails; the listener is told
            // in either case.
            override fun onAnimationEnd(animation: Animator?) {
                recyclerView?.let {
                    if (it.alpha <= 0F) {
                        adapter.datas.clear()
                        adapter.notifyDataSetChanged()
                    }
                }
                onImageSelectListener?.onAnimationEnd()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                // Made visible before the first frame so the strip can be seen as it grows;
                // setHeight may still set it back to INVISIBLE on frames at 0.
                this@ChosenImageListView.visibility = View.VISIBLE
                onImageSelectListener?.onListShowStart()
            }

        })

        rootView = inflate(context, layoutId, this)
        recyclerView = rootView.findViewById(R.id.ve_image_list)
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        val centerLayoutManager = CenterLayoutManager(context)
        centerLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView?.layoutManager = centerLayoutManager
        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(SpacingItemDecoration())
        adapter.notifyDataSetChanged()
    }

    /**
     * Paths already handed to prefetchImage, so the same path is not prefetched twice.
     */
    private val pendingPaths = ArrayList<String>()
    /**
     * Warms up a thumbnail for a path not yet in the list by binding a throwaway holder and
     * parking it in the recycled view pool, where the RecyclerView can reuse it later; empty,
     * already listed or already pending paths are ignored.
     */
    fun prefetchImage(path: String) {
        if (path.isNotEmpty() && !adapter.datas.contains(path)) {
            if (!pendingPaths.contains(path)) {
                recyclerView?.let { recyclerView ->
                    context?.let {
                        val itemView = LayoutInflater.from(it).inflate(
                            adapter.itemLayoutId,
                            recyclerView,
                            false
                        )

                        val vh = ChosenImageViewHolder(itemView)
                        vh.bindImage(path)
                        // 这里只是为了临时解码图片等
                        recyclerView.recycledViewPool.putRecycledView(vh)
                        pendingPaths.add(path)
                    }
                }
            }
        }
    }

    inner class ChosenImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        @JvmField
        var datas = ArrayList<String>()
        @JvmField
        val listView: ChosenImageListView = this@ChosenImageListView

        internal val itemLayoutId = R.layout.mediachooser_chosen_image_item_view
        /**
         * "-" marks that nothing is selected; setData falls back to it for an empty list.
         */
        internal var selectedPath = "-"

        override fun getItemCount() = datas.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as ChosenImageViewHolder
            // The range check skips positions outside datas instead of throwing.
            if (position in 0 until datas.size) {
                val data = datas[position]
                val isSelect = selectedPath == data
                vh.imageView.isSelected = isSelect
                // Image and click listener are rebound only when the holder shows a different
                // path, while the selected state above is refreshed on every bind. The click
                // reports the path with its index looked up at click time, so the index follows
                // later list changes.
                if (data != vh.currentPath) {
                    vh.bindImage(data)
                    vh.itemView.setOnClickListener {
                        onImageSelectListener?.onImageSelected(data, datas.indexOf(data))
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ChosenImageViewHolder(
                LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)
            )
        }

    }

    class ChosenImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val imageView = itemView.findViewById<MediaChooserImageView>(R.id.ve_filter_image_shortcut)
        internal var currentPath: String = ""

        private val thumbSize = UIUtils.dip2Px(itemView.context, 56f).toInt()

        fun bindImage(path: String) {
            if (path.isEmpty()) return

            if (currentPath != path) {
                currentPath = path

                val newPath = if (isUrl(currentPath) ||
                    currentPath.startsWith("content://") ||
                    currentPath.startsWith("file://")) {
                    Uri.parse(currentPath).toString()
                } else {
                    Uri.fromFile(File(currentPath)).toString()
                }
                val targetUri = Uri.parse(newPath)
                imageView.loadImage(targetUri, thumbSize, thumbSize)
            }
        }
    }

    /**
     * Sets the height to MAX_HEIGHT times percent, truncated to whole pixels, and hides the view
     * once percent reaches 0 or below; the height is left alone while no layout params are set.
     */
    fun setHeight(percent: Float) {
        val height = MAX_HEIGHT * percent
        val layoutParams = layoutParams
        layoutParams?.let {
            it.height = height.toInt()
            setLayoutParams(it)
        }
        if (percent <= 0F) {
            setVisibility(View.INVISIBLE)
        } else {
            setVisibility(View.VISIBLE)
        }
    }

    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Adds 10dp before the first item and 14dp after the last; with a single item only the
         * first branch runs, so it gets the left inset alone.
         */
        override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
            when (position) {
                0 -> {
                    outRect.left = UIUtils.dip2Px(parent.context, 10f).toInt()
                }
                (parent.adapter?.itemCount ?: 0) - 1 -> {
                    outRect.right = UIUtils.dip2Px(parent.context, 14f).toInt()
                }
            }
        }
    }

    fun setSelect(path: String) {
        // Both indices are read before selectedPath changes so the old and new items can each be
        // redrawn; a path missing from the list gives -1 and is skipped.
        val lastIndex = adapter.datas.indexOf(adapter.selectedPath)
        val nowIndex = adapter.datas.indexOf(path)
            adapter.selectedPath = path
        if (lastIndex >= 0) {
            adapter.notifyItemChanged(lastIndex)
        }
        if (nowIndex >= 0) {
            adapter.notifyItemChanged(nowIndex)
        }
    }

    /**
     * Replaces the list with a copy of the given paths, selects the first one, and hides the view
     * when the list is empty.
     */
    fun setData(datas: List<String>) {
        adapter.datas.clear()
        adapter.datas.addAll(datas)

        adapter.selectedPath = if(datas.isNotEmpty()) datas[0] else "-"
        adapter.notifyDataSetChanged()

        if (datas.isEmpty()) {
            visibility = View.INVISIBLE
        } else {
            visibility = View.VISIBLE
        }
    }

    /**
     * Delegates to the CenterLayoutManager with a fresh RecyclerView.State; with any other layout
     * manager it does nothing.
     */
    fun smoothScrollToPosition(position: Int) {
        recyclerView?.let { recyclerView ->
            val layoutManager = recyclerView.layoutManager
            (layoutManager as? CenterLayoutManager)?.smoothScrollToPosition(recyclerView, RecyclerView.State(), position)
        }
    }

    var onImageSelectListener: OnImageSelectListener? = null

    interface OnImageSelectListener {
        /**
         * word carries the tapped item's index in the list.
         */
        fun onImageSelected(path: String, word: Int)

        fun onAnimationEnd()

        fun onListShowStart()
    }
}
