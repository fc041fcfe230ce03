/*
 * Uploads a batch of images in the background and reports which ones count as uploaded. Each image
 * gets a lazily started job on the subclass's dispatcher, registered in a shared map keyed by its
 * localUri, so a request for a URI that is already uploading waits on that job instead. Once every
 * job is joined, the batch is split by isUploadable and passed to the callback.
 */
package app.image.task

import app.publish.result2.UploadBatchResult
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.joinAll

abstract class ImagePublisher {

    /**
     * 当前任务队列(防重)
     */
    val pendingDeferreds = ConcurrentHashMap<String, Deferred<Unit>>()

    protected abstract val dispatcher: CoroutineDispatcher

    /**
     * 图片是否计入成功结果集
     */
    abstract fun isUploadable(target: ImageInfo2): Boolean

    fun publishImages(
        imageList: List<ImageInfo2>,
        cb : (UploadBatchResult)-> Unit
    ){
        GlobalScope.launch {
            // 异常被忽略
            try {
                coroutineScope {
                    val deferreds = mutableListOf<Deferred<Unit>>()

                    imageList.forEach { item ->
                        // 检查是否已有正在进行的任务（防重）
                        // 使用async创建异步任务
                        val deferred = async(dispatcher, start = CoroutineStart.LAZY) {
                            upload(item)
                        }
                        // 将任务加入pending*防重
                        val existing = pendingDeferreds.putIfAbsent(item.localUri, deferred)
                        if (existing != null) {
                            // The new job is still lazy, so cancelling it means upload never runs
                            // for this image; for example, a list with the same localUri twice
                            // uploads it once.
                            deferred.cancel()
                            deferreds.add(existing)
                            return@forEach
                        }

                        // 完成任务把自身移出队列
                        deferred.invokeOnCompletion {
                            // The two-argument remove clears the entry only while it still maps to
                            // this job.
                            pendingDeferreds.remove(item.localUri, deferred)
                        }
                        deferred.start()

                        deferreds.add(deferred)

                    }
                    // 等待所有任务通过scope保证结束
                    deferreds.joinAll()

                    // 收集结果
                    val isSuccess = imageList.count { isUploadable(it) } == imageList.size
                    // Results come from isUploadable, not from what upload did; an empty list
                    // gives isSuccess true and two empty lists.
                    val successList = imageList.filter { isUploadable(it) }
                    val failList = imageList.filter { !isUploadable(it) }
                    cb(UploadBatchResult(isSuccess, successList, failList))
                }
            }
            catch (e : Throwable){
            }
        }
    }

    protected abstract fun upload(target: ImageInfo2)

}
