package app.publish.draft

import java.io.File

/**
 * Deletes the compressed image files of the draft as it is when the task is made, so a reset
 * queued just before it still leaves the list to clean.
 */
class UploadedImageDeleteTask(store: DraftStore) : Runnable {
    private val paths = store.getDraft()?.imageList?.map { it.compressPath }.orEmpty()

    override fun run() {
        paths.filter { it.isNotBlank() }.forEach { File(it).delete() }
    }
}
