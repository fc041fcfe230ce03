/*
 * Connects the subscribe search screen to one group's mission store and to the source report
 * endpoint. onCreate must run first, because it looks up the group's cache manager and both the
 * add and remove calls go through it. Adding and removing a source are suspend calls that send the
 * same update with opposite action types. Reporting builds a protobuf request and sends it on a
 * background executor.
 */
package com.android.community.supreme.business.ui.subscribe.search

import com.android.community.supreme.business.ui.subscribe.search.bean.SourceInfo
import com.android.community.supreme.generated.CommonApi.ActionType
import com.android.community.supreme.generated.CommonApi.ReportSourceRequest
import com.android.community.supreme.generated.CommonApi.ReportSourceResponse
import com.android.community.supreme.generated.CommonApi.UpdateGroupRelatedSourceResponse
import com.android.community.supreme.generated.SourceOuterClass

import app.mission.cache.GroupMissionCache
import app.mission.cache.GroupManagerCache
import app.file.util.ResponseTask
import app.file.util.SupremeServer
import app.threadpool.ThreadPool
import app.cache.image.MainThreadPoster
import app.async.AsyncResult

class SubscribeSearchModel {

    /**
     * This field is set only in onCreate; any add or remove call made before that throws, because
     * the lateinit field is still unassigned.
     */
    private lateinit var groupManager: GroupMissionCache

    fun onCreate(groupId:Long) {
        this.groupManager = GroupManagerCache.getManager(groupId)
    }

    suspend fun addGroupRelatedSource(sourceInfo: SourceInfo): AsyncResult<UpdateGroupRelatedSourceResponse> {
        return groupManager.missionStore.updateSource(sourceInfo.source, ActionType.Add)
    }

    suspend fun removeGroupRelatedSource(sourceInfo: SourceInfo): AsyncResult<UpdateGroupRelatedSourceResponse> {
        return groupManager.missionStore.updateSource(sourceInfo.source, ActionType.Remove)
    }

    fun reportSource(sourceList: List<SourceOuterClass.ReportSource>) {
        val request = ReportSourceRequest.newBuilder().apply {
            addAllSources(sourceList)
        }.build()

        SupremeServer.SupremeRequest<ReportSourceResponse>("/supreme/source/report", request, {
            ReportSourceResponse.parseFrom(it)
        })
            .apply {
                // The request runs on ThreadPool.IO_EXECUTOR with MainThreadPoster passed in. Both
                // callbacks have empty bodies, so reportSource returns at once and its caller gets
                // no result or error.
                ThreadPool.IO_EXECUTOR.execute(ResponseTask<ReportSourceResponse>(MainThreadPoster, this, object : SupremeServer.Callback2<ReportSourceResponse> {
                    override fun onSuccess(response: SupremeServer.SupremeResponse<ReportSourceResponse>) {}

                    override fun onFail(code: Int, message: String, exception: Exception?) {}
                }))
            }
    }
}
