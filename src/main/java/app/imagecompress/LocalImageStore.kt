/*
 * Supplies image files for publishing through three calls that each return a CompressResult.
 * getFile and getCacheFile run ImageCompressor and turn a missing output file or a thrown
 * exception into a failed result. compress copies the source unchanged into the compressed-image
 * directory under a timestamp-plus-counter name.
 */
package app.imagecompress

import app.cache2.ImageCacheDirs
import app.publish.result2.CompressResult
import app.common.base.publish.holder.PublishDependHolder
import app.common.base.publish.image.strategy.CompressedFileProvider
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

object LocalImageStore : CompressedFileProvider {

    /**
     * Shared by all threads and never reset; getAndAdd gives each compress call its own offset to
     * add to the timestamp.
     */
    @JvmField
    val fileCounter = AtomicInteger(0)

    override fun getFile(path: String): CompressResult {
        val result = try {
            // Locking on the ImageCompressor class lets only one compressToTempFile call run at a
            // time through this method.
            val file = synchronized(ImageCompressor::class.java) {
                ImageCompressor.compressToTempFile(PublishDependHolder.getAppContext2(), path, 3f, null)
            }
            if (file.exists()) {
                CompressResult(true, file, null, 0)
            } else {
                CompressResult(false, null, null, 0)
            }
        } catch (e: Exception) {
            CompressResult(false, null, e, 0)
        }

        return result
    }

    @Throws(IOException::class)
    override fun compress(path: String): CompressResult {
        val time = System.currentTimeMillis() * 1000L
        // Example: a clock reading of 7 ms becomes 7000, and counter value 3 gives 7003.png; the
        // name is appended directly to compressedImageDir, so that path must already end with a
        // separator.
        val fileName = "${ImageCacheDirs.compressedImageDir}${time + fileCounter.getAndAdd(1)}.png"
        val file = File(fileName)
        // copyTo does not overwrite, so an existing target file makes it throw instead of
        // returning.
        File(path).copyTo(file)
        return CompressResult(true, file, null, 0)
    }

    override fun getCacheFile(path: String): CompressResult {
        val result = try {
            val file = ImageCompressor.compressWithinSize(PublishDependHolder.getAppContext2(), path)
            if (file.exists()) {
                CompressResult(true, file, null, 0)
            } else {
                CompressResult(false, null, null, 0)
            }
        } catch (e: Exception) {
            CompressResult(false, null, e, 0)
        }

        return result
    }

}
