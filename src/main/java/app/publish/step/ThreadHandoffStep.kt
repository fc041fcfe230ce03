/*
 * Step that moves the rest of the chain onto the CPU executor: execute returns at once and
 * finishStep runs later on an executor thread.
 */
package app.publish.step

import app.common.base.publish.holder.PublishDependHolder
import app.publish.model.PublishContext
import app.publish.model.PublishStep

public class ThreadHandoffStep : ImageStep() {

    override fun getType(): PublishStep {
        return PublishStep.THREAD_HANDOFF
    }

    override fun execute(context: PublishContext) {
        PublishDependHolder.config.cpuExecutor.submit(object : Runnable {
            override fun run() {
                finishStep(context)
            }
        })
    }
}
