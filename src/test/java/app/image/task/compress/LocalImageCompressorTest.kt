package app.image.task.compress

import app.image.task.ImageInfo2
import app.publish.result2.UploadBatchResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LocalImageCompressorTest {

    @Test
    fun missingFileIsReportedAsFailed() {
        val image = ImageInfo2().apply { localUri = "/no/such/image.jpg" }
        val done = CountDownLatch(1)
        var result: UploadBatchResult? = null
        LocalImageCompressor.publishImages(listOf(image)) { result = it; done.countDown() }

        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertFalse(result!!.succeeded)
        assertEquals(listOf(image), result!!.failList)
    }
}
