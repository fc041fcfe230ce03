package app.image.task

import app.publish.result2.UploadedImage
import app.publish.sdk.image.util.PublishGsonInstance
import app.util.FileUtils2
import java.nio.charset.Charset

class ImageJsonWriter(
    private val images: List<UploadedImage>,
    private val directory: String
) : Runnable {
    override fun run() {
        // Each image is stored as JSON in a file named after its upload id
        images.forEach {
            // The path is the directory plus the upload id, so the directory needs a trailing
            // separator. The loader decodes with the same default charset.
            FileUtils2.writeBytesToFile(
                PublishGsonInstance.gson.toJson(it).toByteArray(Charset.defaultCharset()),
                directory + it.uploadId
            )
        }
    }

}
