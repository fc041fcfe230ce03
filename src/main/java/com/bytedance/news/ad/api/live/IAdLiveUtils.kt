/*
 * Service contract that builds an optional JSON object of live-ad extra parameters from a
 * short-video ad.
 */
package com.bytedance.news.ad.api.live

import com.bytedance.news.ad.api.domain.shortvideo.IShortVideoAd
import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

interface IAdLiveUtils : IService {
    fun constructLiveAdExtraParams(shortVideoAd: IShortVideoAd?, extraParams: Map<String, String>?): JSONObject?
}
