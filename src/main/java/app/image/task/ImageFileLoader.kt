/*
 * Rebuilds UploadedImage records by parsing every file in a directory as Gson JSON and adding each
 * one to the given collection; a missing or non-directory path adds nothing.
 */
package app.image.task

import app.publish.result2.UploadedImage
import app.publish.sdk.image.util.PublishGsonInstance
import app.util.FileUtils2
import java.io.File
import java.nio.charset.Charset

class ImageFileLoader(private val directory: String, private val images: MutableCollection<UploadedImage>) : Runnable {
    override fun run() {
        File(directory).takeIf { it.isDirectory }?.listFiles()?.forEach { file->
            PublishGsonInstance.gson.fromJson(FileUtils2.readBytesFromPath(file.path)?.let {
                String(it, Charset.defaultCharset())
            } ?: "{}", UploadedImage::class.java)?.let {
                images.add(it)
            }
        }
    }
}
