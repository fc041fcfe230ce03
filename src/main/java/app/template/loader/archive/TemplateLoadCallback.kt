/*
 * Turns the Int status from an archive load into a status on the caller's ResourceCallback,
 * checking memoryCache under the same template path key that loadTemplate used.
 */
package app.template.loader.archive

import valbera.core.async.ResultCallback
import resource.ResourceCallback
import valbera.core.option.LoadOptions

internal class TemplateLoadCallback(val url: String, val callback: ResourceCallback, val option: LoadOptions)
    : ResultCallback<Any?> {
    override fun onResult(result: Any?) {
        val status = result as Int?
        val bytes = TemplateArchiveManager.memoryCache[url]
        // A null status becomes -1 and any nonzero status is forwarded unchanged; status 0 with no
        // cached bytes also reports -1.
        if (status == null || 0 != status) {
            callback.onStatus(status ?: -1)
        } else if (bytes != null && bytes.isNotEmpty()) {
            // 非空缓存模版不在此处处理
            throw NullPointerException()
        } else {
            callback.onStatus(-1)
        }
    }

}
