/*
 * Loads the decoded article JSON for read mode and prefetches it in the background.
 * getDecodeContent checks that read mode is on, calls getDecodeContentInternal, and then adds
 * link, time and source fields to the returned JSON. The internal path tries each source in order
 * and stops at the first success: embedded video info, the server (only when contentId is
 * positive), a cached client-decode file, then postLoader. A successful postLoader result is saved
 * on the IO executor. preDecode fills pendingRequests, which loaderThread drains for as long as
 * the process runs, issuing synchronous post-detail and decoded-content requests.
 */
package app.detail.readmode

import android.app.Application
import android.os.Looper
import app.article.inject.DecodedContentSaver
import app.article.inject.OriginalDecodePresenter
import app.article.inject.PostLoader
import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.detail.page2.ContentArgs
import app.feed.detail.PostDetailParser
import app.feed.detail.PostIdCacheKey
import app.feed.detail.PostRepository
import app.file.util.SupremeServer
import app.file.util.SupremeServer.SupremeRequest
import app.log.Logger2
import app.result3.ResultCode
import app.storage.CacheDirs
import app.threadpool.ThreadPool
import app.toolkit.ToolkitContext
import app.util.FileUtils2
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object DetailContentLoader : Runnable {

  @JvmField
  val decodedContentCache = ConcurrentHashMap<String, ContentArgs>()
  @JvmField
  val pendingRequests = LinkedBlockingDeque<ContentArgs>()
  @JvmField
  val loaderThread = Thread(this, "detail_loader")

  /**
   * Returns an Error with UNKNOWN when read mode is disabled. On success it mutates the result's
   * JSONObject in place, so the caller receives the enriched data.
   */
  suspend fun getDecodeContent(contentArgBean: ContentArgs, postLoader: PostLoader?): AsyncResult<VideoContent> {
    if (!contentArgBean.enableReadMode) {
      Logger2.debug("DetailContentLoader",
          "getDecodeContent(${contentArgBean.contentToken})# abort, in black list")
      return AsyncResult.Error(ResultCode.UNKNOWN)
    }

    val result = getDecodeContentInternal(contentArgBean, postLoader)

    if (result is AsyncResult.Success) {
      // 补充链接、时间和来源字段
      val data = result.data.content
      data.put("link", contentArgBean.link)
      data.put("mobile_link", contentArgBean.link)
      // postTime is stored as its string form, not as a number.
      data.put("post_time", contentArgBean.post.postTime.toString())

      val source = contentArgBean.post.getSource()
      // The source block is added only for a positive source id. A post whose source id is zero or
      // negative gets no "source" key.
      if (source.getId() > 0) {
        val sourceObj = JSONObject()
        sourceObj.put("id", source.getId().toString())
        sourceObj.put("name", source.getName())
        sourceObj.put("desc", source.getDesc())
        sourceObj.put("platform", source.getPlatform())
        sourceObj.put("icon_url", source.getIcon().getUrl())
        sourceObj.put("link", source.getLink())
        data.put("source", sourceObj)
      }
    }

    return result
  }

  suspend fun getDecodeContentInternal(contentArgBean: ContentArgs, postLoader: PostLoader?): AsyncResult<VideoContent> {
    // Video posts skip every decode step and return an empty JSONObject plus the two video info
    // protos as UTF-8 strings.
    if (contentArgBean.hasTTVideoInfo) {
      Logger2.debug("DetailContentLoader",
          "getDecodeContentInternal(${contentArgBean.contentToken})# with video")
      return AsyncResult.Success(VideoContent(
          JSONObject(),
          contentArgBean.post.getToutiaoVideoInfo().toStringUtf8(),
          contentArgBean.post.getTtMidVideoInfo().toStringUtf8(),
          true,
          false
      ), null)
    }

    // A server failure is only logged, and control falls through to the cache file and then to
    // client decode.
    if (contentArgBean.contentId > 0) {
      // 从服务端请求
      val result = PostRepository.getDecodedContent(contentArgBean, true)
      if (result is AsyncResult.Success) {
        return AsyncResult.Success(result.data)
      } else {
        Logger2.debug("DetailContentLoader",
            "getDecodeContentInternal(${contentArgBean.contentToken})# from server fail($result)")
      }
    }

    // Stays an Error unless the cache read below produces content.
    var result: AsyncResult<VideoContent> = AsyncResult.Error(ResultCode.UNKNOWN)

    // 读取缓存文件
    withContext(Dispatchers.IO) {
      val cacheKey = "client_decode_${contentArgBean.contentToken}"
      val filepath = "${CacheDirs.getUserRootDir()}server/supreme/content/get_decoded/$cacheKey"
      // The file is created before lastModified is read, so the path exists before it is queried.
      FileUtils2.createFile(filepath)

      val lastModified = File(filepath).lastModified()
      val data = if (System.currentTimeMillis() < lastModified) {
        FileUtils2.readBytesFromPath(filepath)
      } else {
        null
      }

      val videoContent = if (data != null) {
        // 解析JSON
        val json = runCatching {
          JSONObject(data.toString(Charsets.UTF_8))
        }.getOrNull()
        if (json != null) VideoContent(json, clientDecode = true, hasMidVideo = true) else null
      } else {
        null
      }

      if (videoContent != null) {
        Logger2.debug("DetailContentLoader",
            "getDecodeContentInternal(${contentArgBean.contentToken})# try client decode, hit cache")
        result = AsyncResult.Success(videoContent, null)
      }
    }

    // 缓存未命中时尝试客户端解码
    if (result is AsyncResult.Success || postLoader == null) {
      return result
    }

    Logger2.debug("DetailContentLoader",
        "getDecodeContentInternal(${contentArgBean.contentToken})# try client decode")
    // A null from loadPost keeps the UNKNOWN error.
    val loadPost = postLoader.loadPost(contentArgBean) ?: result
    if (loadPost is AsyncResult.Success) {
      val content = loadPost.data.content
      // The content is serialized to UTF-8 bytes here, and DecodedContentSaver writes them on the
      // IO executor. The return below does not wait for that write to finish.
      val bytes = content.toString().toByteArray(charset = Charsets.UTF_8)
      ThreadPool.IO_EXECUTOR.execute(DecodedContentSaver(contentArgBean, bytes))
    } else {
      Logger2.debug("DetailContentLoader",
          "getDecodeContentInternal(${contentArgBean.contentToken})# client decode failed: $loadPost")
    }

    return loadPost
  }

  /** Queues a feed post for the loader thread; posts with read mode off are skipped. */
  fun preDecode(post: Feed.Post) {
    val args = ContentArgs(post, null, "default")
    if (args.enableReadMode) {
      pendingRequests.add(args)
    }
  }

  /**
   * Runs on loaderThread. takeLast blocks until a request exists and removes the most recently
   * added one. Because preDecode appends at the tail, the newest post is prefetched first.
   */
  override fun run() {
    while (true) {
      val args = pendingRequests.takeLast()
      preloadFromServer(args)
    }
  }

  /**
   * Makes two blocking requests. The first fetches post detail without reading the cache but
   * updates it, keyed by post id with a one-day expiry. The second fetches decoded content, may be
   * served from cache, and is keyed by contentToken.
   */
  private fun preloadFromServer(args: ContentArgs) {
    val request = CommonApi.GetPostDetailRequest.newBuilder()
        .setType(CommonApi.IDType.PostID)
        .setPostId(args.post.getId())
        .build()

    val detailRequest = SupremeRequest(
        path = "/supreme/post/detail",
        requestBody = request,
        rspCreator = PostDetailParser,
        tryUseCache = false,
        updateCache = true,
        cacheExpireMills = TimeUnit.DAYS.toMillis(1),
        token = PostIdCacheKey(args.post.getId())
    )
    SupremeServer.requestSync(detailRequest, null)

    Logger2.info("DetailContentLoader",
        "doPreloadContent(${args.contentToken})# ${args.contentId} ${args.title}")

    // Posts without a positive contentId get only the detail request.
    if (args.contentId <= 0) {
      return
    }
    val contentRequest = CommonApi.MGetDecodedContentRequest.newBuilder()
        .addPostIds(args.contentId)
        .setType(args.contentIdType)
        .setScene("default")
        .build()
    val result = SupremeServer.requestSync(SupremeRequest(
        path = "/supreme/content/get_decoded",
        requestBody = contentRequest,
        rspCreator = ParseDecodedResponse,
        tryUseCache = true,
        token = { args.contentToken }
    ), null)

    if (result is AsyncResult.Success) {
      // The response map is keyed by contentId as a string. A missing entry gives size 0, which
      // falls through to the failure log.
      val decodedContent = result.data?.getDataMap()?.get(args.contentId.toString())
      val dataSize = decodedContent?.getContent()?.length ?: 0
      if (dataSize > 0) {
        return
      }
    }

    Logger2.debug("DetailContentLoader",
        "preloadFromServer(${args.contentToken})# fail, $result")
  }

  private object ViewWarmup : () -> Unit {

    override fun invoke() {
      val application = ToolkitContext.application as Application
      OriginalDecodePresenter(application, null).webView.alpha = 0f
    }
  }

  /**
   * Runs on first access to the object. loaderThread and pendingRequests are declared above this
   * block, so both exist before the thread starts.
   */
  init {
    loaderThread.start()

    // Builds the presenter on the current thread when that thread is the main looper, and
    // otherwise posts the work to the main thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      ViewWarmup.invoke()
    } else {
      MainThreadPoster.post(ViewWarmup)
    }
  }
}
