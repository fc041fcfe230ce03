/*
 * Reads font entries from a JSON config's android.resources.fonts array and registers each one in
 * the Lynx TypefaceCache, loading the file from a path built for the given channel.
 * handleResources only checks the config's shape. It returns true as soon as the android and
 * resources objects exist, even if no font ends up loaded. handleResourceFonts does the per-font
 * work.
 */
package com.bytedance.sdk.valbera.core

import android.app.Application
import android.graphics.Typeface
import androidx.annotation.Keep
import app.core.GlobalState
import app.eventlog.AppHelper
import com.bytedance.common.utility.StringUtils
import com.bytedance.sdk.valbera.api.ITTLynxApi
import com.lynx.tasm.behavior.shadow.text.TypefaceCache
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Keep
class ValbeRaImpl: ITTLynxApi {

    override fun handleResources(config: JSONObject?, channel: String): Boolean {
        if (config == null) {
            return false
        }
        val platform = config.optJSONObject("android") ?: return false
        val resources = platform.optJSONObject("resources") ?: return false
        handleResourceFonts(resources, channel)
        return true
    }

    private fun handleResourceFonts(resources: JSONObject, channel: String) {
        try {
            val fonts: JSONArray = resources.getJSONArray("fonts") ?: return
            if (fonts.length() > 0) {
                for (i in 0 until fonts.length()) {
                    val fontObject = fonts.getJSONObject(i) ?: continue
                    val fontName: String = fontObject.optString("font_name")
                    val fontStyle: Int = fontObject.optInt("font_style", 0)
                    val fontPath: String = fontObject.optString("font_path")
                    // Entries that lack a name or a path are skipped; font_style defaults to 0.
                    if (StringUtils.isEmpty(fontName) || StringUtils.isEmpty(fontPath)) {
                        continue
                    }
                    // A name and style that are already cached are not reloaded, so the first
                    // registration wins.
                    if (TypefaceCache.containsTypeface(fontName, fontStyle)) {
                        continue
                    }
                    // A file that fails to load throws a RuntimeException, which is swallowed so
                    // the remaining fonts still load.
                    try {
                        var filePath = ""
                        val context: Application? = GlobalState.application
                        if (context != null) {
                            filePath = AppHelper.buildChannelFilePath(context, channel, fontPath)
                        }
                        val typeface: Typeface = Typeface.createFromFile(filePath)
                        // The style is reduced modulo 4 before caching, so style 6 is stored as 2.
                        TypefaceCache.cacheTypeface(fontName, fontStyle % 4, typeface)
                    } catch (e: RuntimeException) {
                    }
                }
            }
        } catch (t: JSONException) {
            // A missing or non-array fonts key, or an entry that is not an object, throws
            // JSONException, which ends the whole loop and is only logged as a warning.
            GlobalState.resourceFetcher.warn("HandleFonts", "parse config error.", t)
        }
    }
}
