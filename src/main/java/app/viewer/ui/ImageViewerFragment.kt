/*
 * Presenter that shows a full-screen GalleryView filled from the hosting activity's intent. The
 * gallery is built lazily by the first getView or getImageViewer call, with a SourceStore for this
 * presenter as its action listener. onCreate passes the image list and start index to it only when
 * the list is non-empty.
 */
package app.viewer.ui

import android.view.View
import android.view.ViewGroup
import app.draggable.zoom.GalleryView
import app.mvp.base.MvpContext
import app.mvp.base.PrimaryPresenter
import app.viewer.data.ImageInfo2

class ImageViewerFragment(mvpContext: MvpContext) : PrimaryPresenter(mvpContext) {
    private val lazyView: Lazy<GalleryView> = lazy { GalleryView(mvpContext).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setActionListener(SourceStore(this@ImageViewerFragment))
    } }

    override fun getView(): View = getImageViewer()

    override fun onCreate() {
        super.onCreate()
        @Suppress("UNCHECKED_CAST")
        val list: ArrayList<ImageInfo2> = (activity.intent.getSerializableExtra("draggable_images") as? ArrayList<ImageInfo2>) ?: ArrayList<ImageInfo2>()
        val index = activity.intent.getIntExtra("index", 0)
        if (list.isNotEmpty()) {
            getImageViewer().setData(list, index)
        }
    }

    fun getImageViewer(): GalleryView {
        return lazyView.value
    }
}
