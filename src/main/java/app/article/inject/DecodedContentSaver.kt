/*
 * Runnable that writes the bytes to a per-token file under the user root directory and moves its
 * modification time 30 days ahead.
 */
package app.article.inject

import app.detail.page2.ContentArgs
import app.storage.CacheDirs
import app.util.FileUtils2
import java.io.File

class DecodedContentSaver(val contentArg: ContentArgs, val data: ByteArray) : Runnable {

    override fun run() {
        val path = CacheDirs.getUserRootDir() + "server/supreme/content/get_decoded/client_decode_" + contentArg.contentToken
        FileUtils2.createFile(path)
        FileUtils2.writeBytesToFile(data, path)
        // The Long factor widens the product: 2,592,000 × 1000 = 2,592,000,000 ms, which is beyond
        // Int range.
        val expireTime = System.currentTimeMillis() + 30 * 24 * 60 * 60 * 1000.toLong()
        val file = File(path)
        if (file.exists()) {
            file.setLastModified(expireTime)
        }
    }

}
