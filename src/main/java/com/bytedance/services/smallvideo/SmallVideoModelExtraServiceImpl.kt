/*
 * Implements ISmallVideoModelExtraService by forwarding each call to a dependency looked up from
 * ServiceManager on every call, so the class keeps no state of its own. UGC calls go to
 * ISmallVideoUGCDepend, the feature switch to ISmallVideoCommonDepend and filter-word extraction
 * to ISmallVideoMainDepend, with arguments, nulls included, passed through unchanged.
 */
package com.bytedance.services.smallvideo

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ISmallVideoModelExtraService
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend
import com.bytedance.tiktok.base.model.UGCVideoEntity
import org.json.JSONObject

class SmallVideoModelExtraServiceImpl : ISmallVideoModelExtraService {
    override fun addUGCEntranceGidAdder(jsonObject: JSONObject?, ugcVideoEntity: UGCVideoEntity?) {
        val ugcService = ServiceManager.getService(ISmallVideoUGCDepend::class.java)
        ugcService.addUGCEntranceGidAdder(jsonObject, ugcVideoEntity)
    }

    override fun isShortVideoNorteMexEnabled(): Boolean {
        // The result is whatever the common dependency reports at this moment, since nothing is
        // cached here.
        return ServiceManager.getService(ISmallVideoCommonDepend::class.java).isShortVideoNorteMexEnabled()
    }

    override fun makeRichContentItem(cellRef: CellRef) {
        val ugcService = ServiceManager.getService(ISmallVideoUGCDepend::class.java)
        ugcService.makeRichContentItem(cellRef)
    }

    override fun extractFilterWords(ref: CellRef?, json: JSONObject?, remote: Boolean) {
        val dependService = ServiceManager.getService(ISmallVideoMainDepend::class.java)
        dependService.extractFilterWords(ref, json, remote)
    }

    override fun updateTopicRelationShip(id: Long, isFollow: Boolean) {
        val ugcService = ServiceManager.getService(ISmallVideoUGCDepend::class.java)
        // When getService yields null the update is skipped without error, so the relationship
        // change is simply dropped.
        ugcService?.updateTopicRelationShip(id, isFollow)
    }

    override fun updateUserRelationShip(userId: Long, isFollow: Boolean) {
        val ugcService = ServiceManager.getService(ISmallVideoUGCDepend::class.java)
        // Null handling matches updateTopicRelationShip: no registered UGC dependency means no
        // user update.
        ugcService?.updateUserRelationShip(userId, isFollow)
    }
}
