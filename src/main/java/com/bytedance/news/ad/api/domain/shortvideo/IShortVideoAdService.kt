package com.bytedance.news.ad.api.domain.shortvideo

import org.json.JSONObject

/** Builds the short video ad of a feed item from its raw_ad_data JSON. */
interface IShortVideoAdService {
    fun constructShortVideoAd(adJson: JSONObject?): IShortVideoAd?
}
