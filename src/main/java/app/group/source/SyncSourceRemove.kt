/*
 * Suspends on removeSources, then reports through the callback: SUCCESS with the returned data, or
 * the error's own result code with null.
 */
package app.group.source

import app.async.AsyncResult
import app.result3.ResultCode
import com.android.community.supreme.generated.SourceOuterClass.Source

suspend fun GroupSourceManager.syncSourceRemove(sourceList: List<Source>, callback: (Any?, Any?) -> Unit) {
    when (val result = removeSources(sourceList)) {
        is AsyncResult.Success -> callback(ResultCode.SUCCESS, result.data)
        is AsyncResult.Error -> callback(result.result, null)
    }
}
