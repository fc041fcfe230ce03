/*
 * Handles two asynchronous JS bridge calls against a shared VallaBexRegister. media.setInfo parses
 * a JSON array of items and stores image data by id in blockDatas. When a holder is registered for
 * that id, it also binds the data to the holder and lays it out. media.imageClick builds a preview
 * list from every image entry in blockDatas and opens the image viewer at the clicked image,
 * pairing that entry with the clicked holder's view. Both handlers pass their work to
 * MainThreadExecutor.postWithDelay rather than doing it inline.
 */
package app.vallabex

import android.view.View
import app.async.MainThreadExecutor
import app.graphics.util.postWithDelay
import app.viewer.data.ImageInfo2
import cn.lorrarex.android.mpass.iv.viewer.ImageViewerActivity
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONArray
import org.json.JSONObject

class VallaBexBridge(private val vallaBexRegister: VallaBexRegister) {

    @BridgeMethod(
        value = "media.imageClick",
        sync = "ASYNC",
        privilege = "public"
    )
    fun mixImageClick(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("data", required = true, defaultString = "") data: String,
    ) {
        // Without an activity the click is ignored and no preview opens.
        val activity = bridgeContext.getActivity() ?: return
        MainThreadExecutor.postWithDelay {
            // Malformed JSON yields an empty object, so id becomes -1 and src is empty.
            val json = runCatching { JSONObject(data) }.getOrNull()?: JSONObject()
            val id = json.optString("id").toLongOrNull() ?: - 1
            val src = json.optString("src")
            // Preview order follows the iteration order of blockDatas values, and non-image
            // entries are dropped.
            val contents = vallaBexRegister.blockDatas.values
            val images = contents.filterIsInstance<ImageInfo2>()
            // Holders are held weakly, so this is null if the holder was collected or never
            // registered for the id.
            val clickView = vallaBexRegister.holders[id]?.get()?.view

            // Falls back to the first image when the clicked one is not found
            val currentIndex = images.indexOfFirst { it.getThumbnailUrl() == src }
                .takeIf { it >= 0 } ?: 0

            val targetPairs: MutableList<Pair<ImageInfo2, View?>> = images.map { imageInfo ->
                val targetView = if (imageInfo.getThumbnailUrl() == src) clickView else null
                Pair(imageInfo, targetView)
            }.toMutableList()

            ImageViewerActivity.startImagePreview(
                activity,
                targetPairs,
                currentIndex
            )
        }
    }

    @BridgeMethod(
        value = "media.setInfo",
        sync = "ASYNC",
        privilege = "public"
    )
    fun vallaBexInfo(
        @BridgeParam("data", required = true, defaultString = "") data: String,
    ) {
        MainThreadExecutor.postWithDelay {
            // An unparsable payload becomes an empty array, so nothing is stored.
            val rawInfos = runCatching { JSONArray(data) }.getOrNull() ?: JSONArray()
            (0 until rawInfos.length()).forEach { index ->
                val rawInfo = rawInfos.optJSONObject(index) ?: return@forEach
                // Items whose id is missing, non-numeric or negative are skipped.
                val key = rawInfo.optString("id").toLongOrNull() ?: -1
                if (key < 0) return@forEach
                val type = rawInfo.optString("type") ?: return@forEach
                // Attributes may be nested under attrs or sit on the item itself. For example,
                // {"id":"3","type":"image","src":"a"} reads src from the item.
                val attrs = rawInfo.optJSONObject("attrs") ?: rawInfo
                when (type) {
                    "image" -> {
                        val src = attrs.optString("src")
                        val vallaBexData = ImageInfo2(src)
                        // Data is stored even when no holder exists yet, so a plugin built later
                        // for this id picks it up from blockDatas.
                        vallaBexRegister.blockDatas[key] = vallaBexData
                        vallaBexRegister.holders[key]?.get()?.let { blockHolder ->
                            blockHolder.blockData = vallaBexData
                            // createViewBlock returns early when a block already exists, so a
                            // repeated setInfo only rebinds the new data and lays the view out
                            // again.
                            blockHolder.createViewBlock(vallaBexData)
                            blockHolder.viewBlock?.bindData(vallaBexData)
                            blockHolder.updateLayout()
                        }
                    }
                }
            }
        }
    }
}
