/*
 * Hosts an ImageViewerFragment presenter inside a sub-window container and adds its own back
 * handling.
 */
package cn.lorrarex.android.mpass.iv.viewer

import androidx.viewpager.widget.ViewPager
import app.viewer.ui.ImageViewerFragment
import app.draggable.zoom.DraggableImageView
import app.mvp.base.MvpContext
import app.subwindow.SubWindowContainer
import cn.lorrarex.android.mpass.iv.R

class ImageViewerActivity : SubWindowContainer<ImageViewerFragment>() {
    override fun createPresenter(): ImageViewerFragment = ImageViewerFragment(MvpContext(this))

    companion object {
    }

    override fun onBackPressed() {
        // An open sub-window gets the back press first
        val subWindowManager = wrapper.subWindowManager
        // Whenever the sub-window manager is missing or does not consume the press, the viewer's
        // state is adjusted and the default back handling runs. If the press is consumed, nothing
        // else happens.
        if (subWindowManager == null || !subWindowManager.onBackPressed()) {
            // This cast holds because createPresenter always returns an ImageViewerFragment.
            val fragment = (presenterHolder.presenter as ImageViewerFragment)
            val viewer = fragment.getImageViewer()
            // The pager index picks the page's view tag; for example, page 2 looks up
            // "DraggableImageGalleryViewer_2".
            val i = viewer.findViewById<ViewPager>(R.id.mImageViewerViewPager).currentItem
            val imageView = viewer.findViewWithTag<DraggableImageView>(
                "DraggableImageGalleryViewer_" + i
            )
            // If no view carries that tag, the gesture step is skipped, but the default back
            // handling still runs.
            if (imageView != null) {
                imageView.gestureState?.reset()
                imageView.gestureState?.isExitEnabled = false
            }
            super.onBackPressed()
        }
    }
}
