/*
 * Keeps the media list of the current bucket in a singleton and hands it to page listeners. load
 * either serves the cached results of bucket 4098 once that bucket has fully loaded, or starts a
 * MediaLoader page load. When the cache is served, it is used whole for the "IMAGE_ALL_PATH" path
 * and filtered by folder for any other path. Each page the loader delivers reaches LoadCallback,
 * which marks medias whose ids SelectionManager holds and appends them. Listeners are then told
 * the index where the new items begin. reset drops list and cache between sessions.
 */
package app.media.config

import android.content.Context
import app.media.MediaInfo
import app.media.MediaPair
import app.media.query.MediaLoadCallback
import app.media.query.MediaLoader
import app.toolkit.Logger2
import java.io.File

object MediaRepository {

    var loader: MediaLoader? = null

    var hasLoadFinish = false

    // Medias of bucket 4098, kept once that bucket has finished loading
    private val selectedItems = mutableSetOf<MediaInfo>()

    var mediaState = MediaPair(4098,ArrayList())

    val listeners: MutableList<PageChangeListener> = mutableListOf()

    fun addListener(listener: PageChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PageChangeListener) {
        listeners.remove(listener)
    }

    fun load(context: Context,bucketId: Int, curPath: String?) {
        val folderPath = curPath ?: "IMAGE_ALL_PATH"

        loader = MediaLoader()

        // A new bucket empties the list, and LoadCallback drops pages tagged with any other
        // bucket, so two buckets' medias never mix.
        if (mediaState.bucketId != bucketId) {
            mediaState.bucketId = bucketId
            mediaState.medias.clear()
        }

        // Cached path: no loader call is made, and listeners are told to refresh from index 0.
        if (hasLoadFinish) {
            if (folderPath == "IMAGE_ALL_PATH") {
                mediaState.medias.addAll(selectedItems)
            } else {
                val selectedFolder = selectedItems.filter { info ->
                    // Folder part of the path with its trailing separator, empty when there is none
                    val path = info.path ?: ""
                    // For "/sdcard/DCIM/a.jpg" this gives "/sdcard/DCIM/", so folderPath must end
                    // with the separator to match.
                    path.substring(0, path.lastIndexOf(File.separatorChar) + 1) == folderPath
                }
                mediaState.medias.addAll(selectedFolder)
            }
            notifyListeners(0)
            return
        }

        loader?.loadPage(context, LoadCallback(), bucketId)
    }

    /**
     * indexOf returns the first element equal to the selected one, so the result relies on
     * MediaInfo equality.
     */
    fun getSelectedIndexes(): List<Int> {
        return mediaState.medias
            .mapNotNull {
                if (it.isSelected) {
                    mediaState.medias.indexOf(it)
                } else {
                    null
                }
            }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the loaded list.
     */
    fun getMediaInfo(index: Int): MediaInfo {
        return mediaState.medias[index]
    }

    private class LoadCallback : MediaLoadCallback {
        override fun onPageLoaded(
            mediaInfos: List<MediaInfo>,
            bucketId: Int,
            hasLoadFinish: Boolean
        ) {
            Logger2.d("MediaCursor", "bucketid == mediaPair.bucketid? : ${bucketId == mediaState.bucketId}, hasLoadFinish: $hasLoadFinish")
            // Late pages from a bucket that is no longer current are ignored.
            if (bucketId != mediaState.bucketId) {
                return
            }

            // The first index of the new page; with 60 medias loaded and 30 arriving, listeners
            // get 60.
            val lastSize = mediaState.medias.size

            // Flags are set before the page is appended, so listeners already see the picks.
            val medias = mediaInfos.filter { mediaInfo ->
                SelectionManager.getSelectedIds().contains(mediaInfo.id)
            }
            medias.forEach {
                it.isSelected = true
            }

            mediaState.medias.addAll(mediaInfos)
            // The cache is filled only when bucket 4098 completes, with every media accumulated so
            // far.
            if (bucketId == 4098 && hasLoadFinish) {
                MediaRepository.hasLoadFinish = hasLoadFinish
                selectedItems.addAll(mediaState.medias)
            }
            notifyListeners(lastSize)
        }

    }

    /** Forgets the loaded medias and the cache, so the next chooser loads afresh; listeners are kept. */
    fun reset() {
        loader = null
        hasLoadFinish = false
        selectedItems.clear()
        mediaState = MediaPair(4098, ArrayList())
    }

    /**
     * Runs on the caller's thread.
     */
    private fun notifyListeners(updateIndex: Int) {
        listeners.forEach {
            it.onPageChanged(updateIndex)
        }
    }
}
