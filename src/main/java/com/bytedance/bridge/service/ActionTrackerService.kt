/*
 * Contract for passing a JSON array of behavior track items to a tracker service.
 */
package com.bytedance.bridge.service

import com.bytedance.news.common.service.manager.IService
import org.json.JSONArray

interface ActionTrackerService : IService {
    fun setBehaviorTrackItems(jsonArray: JSONArray)
}
