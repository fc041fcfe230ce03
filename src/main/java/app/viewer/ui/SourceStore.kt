package app.viewer.ui

import app.draggable.zoom.GalleryView

/**
 * Closes the image viewer when its gallery exits.
 */
class SourceStore(private val fragment: ImageViewerFragment) : GalleryView.ActionListener {
    override fun onExit() {
        fragment.activity.finish()
    }
}
