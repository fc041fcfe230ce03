package app.publish.flow.core

import app.common.base.publish.listener.callback.PublishCallback
import app.common.base.publish.listener.task.PublishTaskListener
import app.publish.model.PublishContext
import app.publish.step.ImageStep
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 依次处理具体执行节点
 */
class PublishFlow(
    processors: List<ImageStep>,
    val context: PublishContext,
    val callback: PublishTaskListener
) : PublishCallback {
    /**
     * The iterator is consumed as steps run, so a flow runs its steps once and cannot be
     * restarted.
     */
    private val iterator = processors.listIterator()

    // 是否被取消
    @Volatile
    private var cancelled = AtomicBoolean(false)

    /**
     * Starts the chain: the callback hears onBegin, then the first step runs.
     */
    fun begin() {
        callback.onBegin(context)
        onPublishBegin(context)
    }

    /**
     * Each step calls back here when it is done (through setNextStep), which moves the chain on.
     * The callback is set before execute so that a step finishing at once can still advance.
     */
    override fun onPublishBegin(context: PublishContext) {
        // 取消状态，流程不继续执行，直接回调终止回调
        if (cancelled.get()) {
            callback.onFinish(context)
            return
        }

        // 继续执行
        if (iterator.hasNext()) {
            // 取出下一个节点
            val next = iterator.next()
            // 设置链路继续处理回调
            next.nextStep = this
            // 透传当前step的进度
            callback.onProgress(context, next.getType().progressWeight)
            // 执行下一个
            next.execute(context)
        } else {
            // 全部节点执行完成
            callback.onError(context)
        }
    }

    /**
     * Only raises the flag: a step that is running goes on, and the chain stops at the next
     * onPublishBegin.
     */
    override fun onPublishFinish(context: PublishContext) {
        // 中断当前流程
        cancelled.set(true)
    }
}
