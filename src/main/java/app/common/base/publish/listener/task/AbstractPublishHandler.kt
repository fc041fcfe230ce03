package app.common.base.publish.listener.task

import app.publish.model.PublishContext

/**
 * These casts are unchecked. A context of the wrong subtype fails with ClassCastException once it
 * reaches a subclass's typed override.
 */
abstract class AbstractPublishHandler<CTX : PublishContext> : PublishTaskListener {

    // -- PublishTaskListener methods
    @Suppress("UNCHECKED_CAST")
    override fun onBegin(context: PublishContext) {
        process(context as CTX)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFinish(context: PublishContext) {
        onCancel(context as CTX)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onProgress(context: PublishContext, progress: Int) {
        reportProgress(context as CTX, progress)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onError(context: PublishContext) {
        afterFinish(context as CTX)
    }

    // -- Generic typed handler methods
    /**
     * 开始处理请求
     */
    abstract fun process(context: CTX)

    /**
     * 链路取消
     */
    abstract fun onCancel(context: CTX)

    /**
     * 上报进度
     */
    open fun reportProgress(context: CTX, progress: Int) {
        // default no-op
    }

    /**
     * 完成后操作
     */
    abstract fun afterFinish(context: CTX)

}
