/*
 * Declares hooks that enrich small video models: filter words extracted from JSON for a CellRef,
 * follow-state updates keyed by topic or user id, entrance ids added to JSON, and rich content
 * built on a cell.
 */
package com.bytedance.smallvideo.api

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.news.common.service.manager.IService
import com.bytedance.tiktok.base.model.UGCVideoEntity

import org.json.JSONObject

interface ISmallVideoModelExtraService : IService {
    fun extractFilterWords(ref: CellRef?, obj: JSONObject?, remote: Boolean)
    fun isShortVideoNorteMexEnabled(): Boolean
    fun updateTopicRelationShip(id: Long, isFollow: Boolean)
    fun updateUserRelationShip(userId: Long, isFollow: Boolean)
    fun addUGCEntranceGidAdder(jsonObject: JSONObject?, ugcVideoEntity: UGCVideoEntity?)
    fun makeRichContentItem(cellRef: CellRef)
}
