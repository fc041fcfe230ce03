package app.viewer.ui

import android.media.MediaScannerConnection
import android.net.Uri

/** The media scan of a saved file needs no follow-up: the saver toasts without waiting for it. */
object SearchCallback : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {}
}
