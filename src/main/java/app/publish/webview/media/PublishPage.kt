package app.publish.webview.media

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Environment
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import app.attachment.AttachmentList
import app.attachment.OrientedAttachment
import app.cache.image.GsonProvider
import app.cache.image.KeyboardUtils
import app.link.upload.MediaChooserMethod
import app.link.upload.TempMediaInfo
import app.link.upload.UploadInfo
import app.common.base.publish.holder.PublishDependHolder
import app.publish.flow.core.PublishFlow
import app.publish.presenter.ChatPanelHost
import app.publish.result.ImagePreHandleStep
import app.publish.result2.UploadedImage
import app.publish.step.CompressImageStep
import app.publish.step.ThreadHandoffStep
import app.publish.step.UploadImageStep
import app.publish.webdraft.EditorBridge
import app.publish.webdraft.PublishEditorFragment
import app.publish.webdraft.WebContentPublisher
import app.share.json.MediaBridgeModule
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.model.BridgeResult
import mediaconfig.MediaInfo
import mediaconfig.MediaItem
import org.json.JSONException
import org.json.JSONObject
import publish.content.ArticleContentBean
import publish.content.PublishContext
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URLDecoder

class PublishPage(context: Context, publishController: ChatPanelHost) : PublishEditorFragment(context, publishController) {
    /**
     * One instance is shared by mediaClient, MediaChooserMethod and viewModel. Images bound
     * during picking are therefore visible to lookupIndex when serving files.
     */
    private val articleData = TextImageArticle(arguments) { activityPageInfo }
    private val mediaClient = MediaWebViewClient(articleData) { webView }

    private lateinit var mediaHelper: MediaChooserMethod
    private lateinit var mediaBridgeModule: MediaBridgeModule

    /**
     * Only request code 1080 is handled; any other code leaves the bridge callback and the
     * controller untouched.
     */
    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1080) {
            val attachmentList = data?.getSerializableExtra("media_attachment_list")

            // -1 is Android's RESULT_OK; a cancelled pick, or an extra of another type, takes the
            // error branch.
            var suc = resultCode == -1
            if (suc && attachmentList is AttachmentList) {
                val mediaInfo = MediaInfo()
                val attachList = attachmentList.images
                val fileInfos: MutableList<MediaItem> = ArrayList()
                val imagePaths: MutableList<String> = ArrayList()
                val uploadedImages = ArrayList<UploadedImage>()

                val mediaDataSupplier = mediaHelper.mediaDataSupplier
                mediaDataSupplier.setIndex(attachList.size)

                // Each attachment adds exactly one UploadInfo and one path, even when reading it
                // throws an Exception, so both lists keep the length and order of attachList.
                for (attachment in attachList) {
                    val info = UploadInfo()
                    try {
                        val path = attachment.path
                        val imageFile = File(path)
                        val resultPath = imageFile.absolutePath
                        val displayName = attachment.extra
                        // Orientation falls back to 0 for attachments that are not an
                        // OrientedAttachment.
                        val imageItem = mediaHelper.createItem(resultPath, displayName, (attachment as? OrientedAttachment)?.orientation ?: 0)
                        uploadedImages += imageItem
                        // A missing file or a directory leaves size and uploadId unset, although
                        // its UploadedImage was already added above.
                        if (imageFile.exists() && imageFile.isFile) {
                            val pathh = "ttfile://" + imageFile.absolutePath
                            info.path = pathh
                            info.size = imageFile.length()
                            info.uploadId = imageItem.uploadId
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // A null path becomes an empty string, so imagePaths never holds null and
                        // the page still gets one entry per attachment.
                        if (info.path == null) info.path = ""
                    }
                    fileInfos.add(info)
                    imagePaths.add(info.path)
                }
                val contentBean = ArticleContentBean()
                val publishContext = PublishContext(contentBean)
                publishContext.contentBean2.imageList.addAll(uploadedImages)
                // Steps run in list order; filterNotNull drops the upload step when pre-upload is
                // off, leaving thread handoff then compression.
                val publishFlow = PublishFlow(
                        listOf(
                            ThreadHandoffStep(),
                            CompressImageStep(),
                            if (PublishDependHolder.requirePublishDepend().canPreUpload()) UploadImageStep() else null
                        ).filterNotNull(), publishContext, ImagePreHandleStep()
                )
                publishFlow.begin()
                mediaInfo.items = fileInfos
                mediaInfo.paths = imagePaths
                val tempMediaInfo = TempMediaInfo()
                tempMediaInfo.paths = imagePaths
                tempMediaInfo.items = fileInfos
                var jsonObj: JSONObject? = null
                // The Gson output is reparsed into an org.json object so it can be passed to
                // BridgeResult; on a parse error no callback is sent at all.
                try {
                    val jsonStr = GsonProvider.gson().toJson(tempMediaInfo)
                    jsonObj = JSONObject(jsonStr)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                if (jsonObj != null) {
                    // When bridgeContext is null, the result is dropped without error.
                    mediaHelper.bridgeContext?.callback(BridgeResult.createSuccessResult(jsonObj))
                }
            } else {
                mediaHelper.bridgeContext?.callback(BridgeResult.createErrorResult())
            }
            // Runs whatever the outcome, so the controller is re-enabled after success,
            // cancellation or an error result.
            publishController.setEnabled(true)
        }
    }

    /**
     * Serves ttfile:// URLs from local files; still images are rotated to their recorded orientation and re-encoded as JPEG.
     */
    override fun interceptRequest(url: String): WebResourceResponse? = run {
        if (url.startsWith("ttfile://")) {
            try {
                // Holds the MIME type looked up from the URL's extension, e.g. image/jpeg for
                // .jpg, or null when the extension is unknown.
                val suffix = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
                // Percent-escapes are decoded, so %20 in the URL maps back to a space in the file
                // name.
                val path = URLDecoder.decode(url.replace("ttfile://", ""))
                val file = File(path)
                // The canonical external storage root is used when mounted. Otherwise it is empty,
                // and isInsideBase then rejects every path.
                val internalPath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) Environment.getExternalStorageDirectory()?.canonicalPath
                    ?: "" else ""
                var inputStream: InputStream? = null
                val canonicalPath = file.canonicalPath
                if (!isInsideBase(canonicalPath, internalPath)) {
                    return@run null
                }
                run {
                    // Only still images are decoded and re-encoded; GIFs and non-image types skip
                    // this block and are streamed unchanged.
                    if (suffix?.startsWith("image/") == true && !suffix.contains("gif")) {
                        val baseMediaData = mediaClient.mediaDataSupplier
                        // The lookup uses the decoded path, not the canonical one, so it matches
                        // only a localUri recorded in that same form; a file with no match gets 0
                        // and is not rotated.
                        val index = baseMediaData.lookupIndex(path)
                        val fileBitmap: Bitmap? = try {
                            // If decoding fails, decodeFile returns null and reading its width
                            // throws; the catch turns that into null so the raw file is served
                            // instead.
                            val bitmap = BitmapFactory.decodeFile(path)
                            val bitmapWidth = bitmap.width
                            val bitmapHeight = bitmap.height
                            val matrix = Matrix()
                            // The orientation is applied as degrees, e.g. 90 turns a 4000x3000
                            // bitmap clockwise into a 3000x4000 one; filter=true smooths the
                            // rotated copy.
                            matrix.postRotate(index.toFloat())
                            Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true)
                        } catch (e: Exception) {
                            null
                        }
                        if (fileBitmap != null) {
                            val baos = ByteArrayOutputStream()
                            // The whole JPEG at quality 50 is buffered in memory before the
                            // WebView reads it.
                            fileBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos)
                            inputStream = ByteArrayInputStream(baos.toByteArray())
                        }
                    }
                }
                // Fallback for GIFs, non-images and failed decodes: the file is streamed from its
                // canonical path.
                if (inputStream == null) {
                    val file2 = File(canonicalPath)
                    inputStream = FileInputStream(file2)
                }
                WebResourceResponse(
                    suffix, "UTF-8", inputStream
                )
            } catch (e: Throwable) {
                // Any error, such as a missing file in FileInputStream, yields null instead of
                // propagating into the WebView.
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }

    /**
     * Trailing separators are trimmed, so /sdcard/ and /sdcard compare alike, and a match needs
     * either equality or the base followed by a separator: /sdcard/a.jpg passes, /sdcard2/a.jpg
     * does not.
     */
    private fun isInsideBase(canonicalPath: String, basePath: String): Boolean {
        if (basePath.isEmpty()) return false
        val base = basePath.trimEnd(File.separatorChar)
        return canonicalPath == base || canonicalPath.startsWith(base + File.separator)
    }

    /**
     * Both getters hand the base fragment the same articleData and mediaClient instances created
     * above.
     */
    override val viewModel: WebContentPublisher
        get() = articleData

    override val jsBridge: EditorBridge
        get() = mediaClient

    /**
     * super.registerBridge runs first; mediaHelper and mediaBridgeModule are only initialised
     * here, and the module is attached to this page's webView.
     */
    override fun registerBridge() {
        super.registerBridge()
        mediaHelper = MediaChooserMethod(articleData)
        mediaBridgeModule = MediaBridgeModule(mediaHelper)
        JsBridgeManager.registerJsBridgeWithWebView(mediaBridgeModule, webView)
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideKeyboard(context, webView)
        // Unregisters the same module instance that registerBridge attached.
        JsBridgeManager.unregisterJsBridgeWithWebView(mediaBridgeModule, webView)
    }

    /**
     * Starts loading the fixed editor page once the base fragment signals that content is ready.
     */
    override fun onContentReady() {
        loadUrl("https://mobile.example/feoffline/sc_publish_source/publish_graphic.html")
    }
}
