/*
 * Declares GET calls that fetch search content. The streaming variants return the raw body and the
 * plain variants return it as a string, and each takes its URL per call. The companion resolves
 * the domain, path and combined URL once, through lazy properties. In debug mode, non-blank local
 * settings override the domain and path, and the path switches to the tablet result path when
 * isTablet holds and tablet search is enabled. Because the path reads isTablet, the first access
 * to searchContentUrl also measures the display.
 */
package com.android.bytedance.search.dependapi

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.roundToInt as toRoundedInt
import com.android.bytedance.search.dependapi.model.settings.SearchSettingsManager
import com.android.bytedance.search.hostapi.SearchHost
import com.bytedance.android.standard.tools.device.DeviceUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.Priority
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Streaming
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedInput
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * SSR搜索接口
 */
interface SearchContentApi {

    /**
     * 流式获取内容：
     */
    @Streaming
    @GET
    @Priority(2)
    fun streamSearchWithQueryHighPriority(
        @QueryMap queryMap: MutableMap<String, String>,
        @HeaderList headerList: MutableList<Header>,
        @Url path: String
    ): Call<TypedInput?>

    /**
     * 低优先级流式请求搜索
     */
    @Streaming
    @GET
    @Priority(0)
    fun streamSearchWithQueryLowPriority(
        @QueryMap queryMap: MutableMap<String, String>,
        @HeaderList headerList: MutableList<Header>,
        @Url path: String
    ): Call<TypedInput?>

    /**
     * 流式搜索.
     * @param queryMap URL参数
     * @param headerList 头信息
     * @param path 搜索URL
     * */
    @Streaming
    @GET
    fun streamSearchWithQuery(
        @QueryMap queryMap: MutableMap<String, String>,
        @HeaderList headerList: MutableList<Header>,
        @Url path: String
    ): Call<TypedInput?>

    /**
     * 普通接口获取内容
     */
    @GET
    @Priority(2)
    fun ssrSearchContentRetryHighPriority(
        @QueryMap queryMap: Map<String?, String?>?,
        @ExtraInfo requestContext: Any?,
        @Url path: String
    ): Call<String?>

    /**
     * Same request as the high-priority variant, but without a Priority annotation.
     */
    @GET
    fun ssrSearchContentRetry(
        @QueryMap queryMap: Map<String?, String?>?,
        @ExtraInfo requestContext: Any?,
        @Url path: String
    ): Call<String?>

    companion object {

        // Computed on first read and then fixed, so later changes to settings are not picked up.
        // In debug mode a non-blank local domain takes precedence.
        val searchContentDomain: String by lazy {
            if (SearchHost.isDebugMode()) {
                val searchSSRLocalDomain =
                    SearchSettingsManager.localSettings.searchSSRLocalDomain
                if (!searchSSRLocalDomain.isNullOrBlank()) {
                    return@lazy ensureScheme(searchSSRLocalDomain)
                }
            }
            ensureScheme(SearchSettingsManager.searchOptionalConfig.searchDomain)
        }
        // In debug mode a local path overrides the configured one, as the domain does, but it gets
        // no scheme added. Otherwise, tablets with tablet search enabled get resultPath.
        val searchContentPath: String by lazy {
            if (SearchHost.isDebugMode()) {
                val searchSSRLocalPath =
                    SearchSettingsManager.localSettings.searchSSRLocalPath
                if (!searchSSRLocalPath.isNullOrBlank()) {
                    return@lazy searchSSRLocalPath
                }
            }
            val searchOptionalConfig = SearchSettingsManager.searchOptionalConfig
            if (isTablet && searchOptionalConfig.enableTabletSearch) {
                searchOptionalConfig.resultPath
            } else {
                searchOptionalConfig.searchPath
            }
        }

        // No separator is inserted, so the slash between the two must come from the domain or the
        // path.
        val searchContentUrl: String by lazy {
            "$searchContentDomain$searchContentPath"
        }

        // A device that DeviceUtils reports as a pad counts as a tablet outright. Otherwise the
        // screen is measured only when judgeTabletByScreenSize is set, and a missing WindowManager
        // counts as not a tablet.
        val isTablet: Boolean by lazy {
            val application = SearchHost.getAppContext()
            if (DeviceUtils.isPad(application)) {
                return@lazy true
            }
            val searchCommonConfig = SearchSettingsManager.commonConfig
            if (!searchCommonConfig.judgeTabletByScreenSize) {
                return@lazy false
            }
            val wm = application.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return@lazy false
            val metrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(metrics)
            val point = Point()
            wm.defaultDisplay.getRealSize(point);
            // Gives the short side in dp as real pixels divided by density: 1600 by 2560 px at
            // density 2.0 gives 800 by 1280, so the short side is 800.
            val px2dpWidth = point.x.toFloat() / metrics.density
            val px2dpHeight = point.y.toFloat() / metrics.density
            val shortSide = min(px2dpWidth, px2dpHeight)
            // Pixels divided by dots per inch give inches, so sideMaxAbs is the rounded diagonal.
            // For example, 1600/320 = 5 and 2560/320 = 8, and sqrt(89) ≈ 9.43 rounds to 9. Both
            // thresholds must be reached.
            val dpWidth: Float = point.x / metrics.xdpi
            val dpHeight: Float = point.y / metrics.ydpi
            val sideMaxAbs = sqrt(dpWidth.pow(2) + dpHeight.pow(2)).toRoundedInt()
            (shortSide >= searchCommonConfig.tabletWidthDpThreshold &&
                sideMaxAbs >= searchCommonConfig.tabletScreenSizeThreshold)
        }

        private fun ensureScheme(url: String) =
            if (url.startsWith("http")) url else "https://$url"

    }

}
