package app.common.base.publish.listener.task

import app.publish.model.PublishContext

/**
 * Subclasses cast the context to the subtype they handle; a context of the wrong subtype fails
 * with ClassCastException there.
 */
abstract class AbstractPublishHandler : PublishTaskListener {

    // -- PublishTaskListener methods
    override fun onBegin(context: PublishContext) {
        onStart(context)
    }

    override fun onFinish(context: PublishContext) {
        onFailure(context)
    }

    override fun onProgress(context: PublishContext, progress: Int) {
        onProgress2(context, progress)
    }

    override fun onError(context: PublishContext) {
        onSuccess(context)
    }

    // -- Generic typed handler methods
    /**
     * 开始处理请求
     */
    abstract fun onStart(context: PublishContext)

    /**
     * 链路取消
     */
    abstract fun onFailure(context: PublishContext)

    /**
     * 上报进度
     */
    open fun onProgress2(context: PublishContext, progress: Int) {
        // default no-op
    }

    /**
     * 完成后操作
     */
    abstract fun onSuccess(context: PublishContext)

}
