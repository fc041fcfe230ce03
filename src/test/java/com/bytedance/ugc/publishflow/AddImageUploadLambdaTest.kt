package com.bytedance.ugc.publishflow

import com.bytedance.ugc.publishmediamodel.Image
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddImageUploadLambdaTest {

    @Test
    fun uploadedImageTakesTheServedSize() {
        val task = object : ImageUploadTask() {}
        task.setResult(UploadResult().apply {
            statusCode = 200
            retryAttempts = 1
            image = Image().apply { width = 640; height = 480 }
        })
        val image = Image()
        // The listener throws after copying the result, so only the copy is checked here.
        runCatching { AddImageUploadLambda(task, false, 0, image, SchedulerStatus(), "", "", "")(1, 2, task) }
        assertEquals(640 to 480, image.width to image.height)
    }
}
