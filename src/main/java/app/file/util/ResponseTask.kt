/*
 * Runs a SupremeServer request synchronously on the thread that runs this Runnable. It then posts
 * the outcome through the given executor, or SupremeServer.executor if none is given. Success
 * delivers the data, a failed result delivers its code and message, and a thrown exception is
 * reported with code -1.
 */
package app.file.util

import app.async.AsyncResult
import app.cache.image.Executor2

class ResponseTask<T : Any>(val executor: Executor2?, val fetcher: SupremeServer.SupremeRequest<T>, val callback: SupremeServer.Callback2<T>?): Runnable {

    override fun run() {
        val exec = executor ?: SupremeServer.executor
        try{
            val response = SupremeServer.requestSyncInternal2(fetcher)
            if (response is AsyncResult.Success) {
                exec.execute {
                    callback?.onSuccess(response.data)
                }
            } else {
                exec.execute {
                    callback?.onFail(response.result.code, response.result.message, null)
                }
            }
        } catch (e: Exception) {
            exec.execute {
                callback?.onFail(-1, e.message.toString(), e)
            }
        }
    }
}
