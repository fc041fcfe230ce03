/*
 * Step that sends the assembled post through the publish dependency's doPublishRequest and keeps
 * any returned payload on the context.
 */
package app.publish.step

import app.toolkit.Logger2
import app.common.base.publish.holder.PublishDependHolder
import app.publish.model.PublishContext
import app.publish.model.PublishStep

public class RequestServerStep : ImageStep() {

    override fun getType(): PublishStep {
        return PublishStep.REQUEST_SERVER
    }

    override fun execute(context: PublishContext) {

        Logger2.info(PublishDependHolder.getLogTag(),  "${getType().stepName}# start upload post to server")

        val result = PublishDependHolder.requirePublishDepend().doPublishRequest(context)
        // Success with a null payload leaves context.payload as it was; failure calls
        // dispatchToNext, and finishStep runs either way.
        if (result.success) {

            val payload = result.payload
            if (payload != null) {
                context.payload = payload
            }

        } else {
            dispatchToNext(context)
        }

        finishStep(context)
    }
}
