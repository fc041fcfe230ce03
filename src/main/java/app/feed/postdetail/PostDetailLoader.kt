/*
 * Returns the post from detailArgBean when it has content. Otherwise it fetches the post by postId
 * on the IO executor, suspending until the continuation given to PostDetailTask is resumed.
 */
package app.feed.postdetail

import app.async.AsyncResult
import app.feed.detail.PostDetailPresenter
import app.feed.detail.PostDetailTask
import app.file.util.SupremeServer.SupremeResponse
import app.mvp.base.MvpContext
import app.result3.ResultCode
import app.threadpool.ThreadPool
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import kotlin.coroutines.suspendCoroutine

open class PostDetailLoader(mvpContext: MvpContext) : PostDetailPresenter(mvpContext) {
    override suspend fun fetchPostDetail(): Pair<Feed.Post?, ResultCode> {
        var post = detailArgBean.post
        // SUCCESS stands when no fetch is needed.
        var code = ResultCode.SUCCESS

        // A post with empty content counts as missing and is fetched again.
        if (post == null || post.content.isEmpty()) {
            val asyncResult = suspendCoroutine<AsyncResult<SupremeResponse<Feed.Post>>> {
                ThreadPool.IO_EXECUTOR.execute(PostDetailTask(it, detailArgBean.postId, CommonApi.IDType.PostID, false, detailArgBean.scene))
            }

            if (asyncResult is AsyncResult.Success) {
                // A fetched post replaces the current one only if its id is positive; otherwise
                // the original, possibly null, post is returned.
                if (asyncResult.data.data.id > 0) {
                    post = asyncResult.data.data
                }
            }
            // The fetch's result code is returned even when the fetched post was rejected.
            code = asyncResult.result
        }
        return Pair(post, code)
    }
}
