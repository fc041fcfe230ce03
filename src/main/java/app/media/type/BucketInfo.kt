package app.media.type

import android.net.Uri

/**
 * One album (bucket) of the chooser: its id and name, how many items it holds, and its newest
 * item, which is shown as the cover.
 */
class BucketInfo {
    var bucketId: Int = 0
    var bucketName: String = ""
    var bucketPath: String = ""
    var lastUri: Uri? = null
    var lastDate: Long = 0
    var lastPath: String = ""
    var mimeType: String? = null
    var type: MediaType2 = MediaType2.IMAGE
    var count: Int = 0

    val id: Int get() = bucketId
    val name: String get() = bucketName
    val path: String get() = lastPath

    /** Buckets sort by the date of their newest item. */
    val sortKey: Long get() = lastDate
}
