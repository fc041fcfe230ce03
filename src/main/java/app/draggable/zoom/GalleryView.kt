package app.draggable.zoom

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.viewer.data.ImageInfo2
import app.viewer.ui.ImageViewInfo
import app.viewer.ui.ImageViewerArgument
import cn.lorrarex.android.mpass.iv.R

/**
 * The image viewer's pager: one draggable, zoomable page per image, each tagged with its index.
 * A page loads its image when it is selected; a tap or a drag away from any page exits.
 */
class GalleryView(context: Context) : FrameLayout(context) {
    interface ActionListener {
        fun onExit()
    }

    private val pager = ViewPager(context).apply { id = R.id.mImageViewerViewPager }
    private val pages = ArrayList<DraggableImageView>()
    private var actionListener: ActionListener? = null

    init {
        setBackgroundColor(Color.BLACK)
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.addOnPageChangeListener(PagerBackgroundListener(this))
    }

    fun setActionListener(listener: ActionListener) {
        actionListener = listener
    }

    fun setData(images: List<ImageInfo2>, index: Int) {
        pages.clear()
        images.forEachIndexed { i, info ->
            pages.add(DraggableImageView(context).apply {
                tag = "DraggableImageGalleryViewer_$i"
                imageInfo = ImageViewerArgument(info, ImageViewInfo(), true)
                gestureState = GestureState(findViewById(R.id.mDraggableImageViewPhotoView), gestureHelper)
                actionListener = object : DraggableImageView.ActionListener {
                    override fun onExit() {
                        this@GalleryView.actionListener?.onExit()
                    }
                }
                updateOriginButtonText()
            })
        }
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                pages[position].also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        pager.currentItem = index
        updateSelection(this, index)
    }

    companion object {
        @JvmStatic
        fun updateSelection(host: GalleryView, position: Int) {
            val page = host.pages.getOrNull(position) ?: return
            DraggableImageView.enter(page, false, true)
        }
    }
}
