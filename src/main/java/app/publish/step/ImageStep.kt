package app.publish.step

import app.publish.model.PublishContext
import app.publish.model.PublishStep
import app.common.base.publish.listener.callback.PublishCallback

public abstract class ImageStep {

    @JvmField
    var nextStep: PublishCallback? = null

    /**
     * Calls onPublishFinish on the next callback; does nothing when nextStep is null.
     */
    fun dispatchToNext(context: PublishContext) {
        nextStep?.onPublishFinish(context)
    }

    /**
     * Calls onPublishBegin on the next callback; does nothing when nextStep is null.
     */
    fun finishStep(context: PublishContext) {
        nextStep?.onPublishBegin(context)
    }

    public abstract fun getType(): PublishStep
    public abstract fun execute(context: PublishContext)
}
