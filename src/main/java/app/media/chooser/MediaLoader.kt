/*
 * Loads image media on Dispatchers.IO and builds the album list for the chooser. getBucketList
 * reads every external image row, groups the rows by bucket id, and keeps each bucket's newest row
 * as its cover, carrying the row count. It sorts and reverses the buckets, then prepends a
 * synthetic all-images entry with id 4098. scanMedia and loadImages pass the loading itself to
 * MediaRepository, and id 4098 is routed to the full scan.
 */
package app.media.chooser

import android.content.ContentUris
import android.content.Context
import android.database.sqlite.SQLiteException
import android.provider.MediaStore
import app.media.config.MediaRepository
import app.media.query.MediaItemComparator
import app.media.type.BucketInfo
import app.media.type.MediaType2 as MediaType
import app.toolkit.Logger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 媒体加载器 - 处理媒体扫描和加载逻辑
 */
class MediaLoader {

    suspend fun scanMedia(context: Context) {
        withContext(Dispatchers.IO) {
            // 4098 is the id of the "all images" bucket
            MediaRepository.load(context, 4098, null)
        }
    }

    suspend fun getBucketList(context: Context): List<BucketInfo> {
        val result = mutableListOf<BucketInfo>()
        // result is filled inside the IO block and returned only after that block completes.
        withContext(Dispatchers.IO) {
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.MIME_TYPE
            )
            val start = System.currentTimeMillis()
            Logger.debug("MediaCursor", "getImageBucketList start")
            // An SQLiteException becomes null, so the list holds only the all-images entry, with
            // count 0.
            val query = try {
                context.contentResolver.query(uri, projection, null, null, null)
            } catch (ex: SQLiteException) {
                null
            }
            val imageBucket = if (query != null) {
                val arrayBuffer = ArrayList<BucketInfo>(query.count)
                var info: BucketInfo
                query.moveToFirst()
                while (!query.isAfterLast) {
                    info = BucketInfo()
                    // If a column read throws, the remaining fields keep their BucketInfo
                    // defaults, but the row is still added as IMAGE.
                    try {
                        info.bucketId = query.getInt(query.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
                        info.bucketName = query.getString(query.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                        val imageId = query.getInt(query.getColumnIndex(MediaStore.Images.Media._ID))
                        // A non-positive id leaves lastUri unset.
                        if (imageId > 0) {
                            info.lastUri = ContentUris.withAppendedId(uri, imageId.toLong())
                        }
                        info.lastDate = query.getLong(query.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN))
                        info.mimeType = query.getString(query.getColumnIndex(MediaStore.Images.Media.MIME_TYPE))
                        info.lastPath = query.getString(query.getColumnIndex(MediaStore.Images.Media.DATA))
                    } catch (ex: Exception) {
                    }
                    info.type = MediaType.IMAGE
                    arrayBuffer.add(info)
                    query.moveToNext()
                }
                query.close()
                arrayBuffer
            } else mutableListOf()

            val temp = mutableListOf<BucketInfo>()

            //找到按时间排序的首文件（最新一个）作为相册静态图
            val idList = HashSet<Int>()
            // Collects the distinct bucket ids. Each id then rescans the whole row list, so cost
            // grows as buckets times rows.
            for (bucket in imageBucket) {
                idList.add(bucket.bucketId)
            }
            for (id in idList) {
                val items = mutableListOf<BucketInfo>()
                for (item in imageBucket) {
                    if (item.bucketId == id) {
                        items.add(item)
                    }
                }
                // Example: rows A@100, A@300 and B@200 give covers A@300 with count 2 and B@200
                // with count 1.
                val count = items.size
                var max : BucketInfo? = null
                for (item in items) {
                    // The strict comparison keeps the first of several rows that share the newest
                    // date.
                    if (max == null || max.lastDate < item.lastDate) {
                        max = item
                    }
                }
                if (max != null) {
                    max.count = count
                    temp.add(max)
                }
            }
            // The list is sorted here and reversed below, so the final order is the reverse of the
            // comparator's order.
            if (temp.size > 1) {
                temp.sortWith(MediaItemComparator())
            }
            for (item in temp) {
                val path = item.lastPath
                val separatorChar = File.separatorChar
                val length = path.length
                var index = -1
                // Finds the last separator, so "/sdcard/DCIM/a.jpg" gives bucketPath
                // "/sdcard/DCIM/". A path with no separator leaves index at -1 and gives an empty
                // bucketPath.
                for (i in length - 1 downTo 0) {
                    if (path[i] == separatorChar) {
                        index = i
                        break
                    }
                }
                item.bucketPath = path.substring(0, index + 1)
            }
            temp.reverse()
            val allBucket = BucketInfo().apply {
                type = MediaType.IMAGE_ALL
                bucketName = "图片相册"
                // The total is the sum of the per-bucket row counts, for example 2 + 1 = 3.
                this.count = temp.sumOf { it.count }
                if (temp.isNotEmpty()) {
                    // After the reverse, the first bucket supplies the cover of the all-images
                    // entry.
                    val first = temp[0]
                    this.lastPath = first.lastPath
                    this.lastDate = first.lastDate
                    this.lastUri = first.lastUri
                    this.mimeType = first.mimeType
                }
                bucketId = 4098
            }
            // Inserting at index 0 after the reverse keeps the all-images entry first.
            temp.add(0, allBucket)

            val end = System.currentTimeMillis()
            Logger.debug("MediaCursor", "getImageBucketList end, spend time: ${end - start}")
            result.addAll(temp)
        }

        return result
    }

    /**
     * Errors from either branch are logged and not rethrown, so callers get no failure signal.
     */
    suspend fun loadImages(context: Context, bucketId: Int, bucketPath: String) {
        try {
            if (bucketId == 4098) {
                scanMedia(context)
            } else {
                withContext(Dispatchers.IO) {
                    MediaRepository.load(context, bucketId, bucketPath)
                }
            }
        } catch (e: Exception) {
            Logger.error("MediaChooserModel", "loadImages exception", e)
        }
    }
}
