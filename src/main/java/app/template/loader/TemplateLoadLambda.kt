/*
 * For each config event, builds a ResourceLoadTask from that event, the stored request option and
 * the callback, and passes it to the TTExecutor default task queue.
 */
package app.template.loader

import app.config.ConfigEvent
import com.bytedance.frameworks.core.thread.TTExecutor
import loader.request.UrlRequest

class TemplateLoadLambda(private val option: UrlRequest,
                         private val callback: TemplateManager.TemplateRequest)
    : Function1<ConfigEvent, Unit> {
    override fun invoke(config: ConfigEvent) {
        TTExecutor.getTTExecutor().executeDefaultTask(ResourceLoadTask(config, callback, option))
    }
}
