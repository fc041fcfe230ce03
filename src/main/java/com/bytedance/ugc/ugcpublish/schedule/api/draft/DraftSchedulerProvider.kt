/*
 * Factory that rebuilds a DraftScheduler from its saved id and JSON, or returns null.
 */
package com.bytedance.ugc.ugcpublish.schedule.api.draft

import org.json.JSONObject

interface DraftSchedulerProvider<D : DraftScheduler> {
    fun create(id:String,json:JSONObject):D?
}
