package app.publish.flow.core

import app.common.base.publish.listener.task.PublishTaskListener
import app.publish.model.ContentBean
import app.publish.model.PublishContext
import app.publish.model.PublishStep
import app.publish.step.ImageStep
import org.junit.Assert.assertEquals
import org.junit.Test

class PublishFlowTest {
    private val events = mutableListOf<String>()

    private fun step(type: PublishStep, fail: Boolean = false) = object : ImageStep() {
        override fun getType() = type
        override fun execute(context: PublishContext) {
            events += "run ${type.stepName}"
            if (fail) dispatchToNext(context)
            finishStep(context)
        }
    }

    private val listener = object : PublishTaskListener {
        override fun onBegin(item: PublishContext) { events += "begin" }
        override fun onFinish(item: PublishContext) { events += "finish" }
        override fun onProgress(item: PublishContext, percent: Int) { events += "progress $percent" }
        override fun onError(item: PublishContext) { events += "done" }
    }

    @Test
    fun runsStepsInOrderAndStopsAfterAFailedStep() {
        val context = PublishContext(ContentBean())
        PublishFlow(listOf(step(PublishStep.COMPRESS_IMG), step(PublishStep.UPLOAD_IMG)), context, listener).begin()
        assertEquals(listOf("begin", "progress 25", "run compress_img", "progress 75", "run upload_img", "done"), events)

        events.clear()
        PublishFlow(listOf(step(PublishStep.COMPRESS_IMG, fail = true), step(PublishStep.UPLOAD_IMG)), context, listener).begin()
        assertEquals(listOf("begin", "progress 25", "run compress_img", "finish"), events)
    }
}
