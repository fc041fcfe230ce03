/*
 * Factory that rebuilds a DraftTask from its saved id and JSON, or returns null.
 */
package com.bytedance.ugc.ugcpublish.schedule.api.draft

import org.json.JSONObject

interface DraftTaskProvider<D : DraftTask> {
    /**
     * 实例化
     */
    fun create(id: String, json: JSONObject): D?
}
