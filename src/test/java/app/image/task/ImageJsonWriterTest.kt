package app.image.task

import app.publish.result2.UploadedImage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class ImageJsonWriterTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun writtenImagesLoadBackByUploadId() {
        val dir = folder.root.path + "/"
        val image = UploadedImage().apply { uploadId = 42; localUri = "file:///a.jpg"; width = 640; height = 480 }
        ImageJsonWriter(listOf(image, UploadedImage().apply { uploadId = 7 }), dir).run()

        val loaded = mutableListOf<UploadedImage>()
        ImageFileLoader(dir, loaded).run()

        assertEquals(setOf(42L, 7L), loaded.map { it.uploadId }.toSet())
        val back = loaded.first { it.uploadId == 42L }
        assertEquals("file:///a.jpg", back.localUri)
        assertEquals(640, back.width)
        assertEquals(480, back.height)
    }
}
