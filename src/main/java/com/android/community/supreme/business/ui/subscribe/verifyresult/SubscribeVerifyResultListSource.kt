/*
 * Fetches the detail of one notice by its id and turns the verify status of its sources into a
 * single page of list blocks. Sources that passed come first, under a header carrying their count.
 * Sources that failed follow under their own count header, then a fixed note. load calls
 * loadSubscribeVerifyList, which also stores the fetched detail in noticeDetail for other code to
 * read. Any exception thrown during the load is returned as LoadResult.Error instead.
 */
package com.android.community.supreme.business.ui.subscribe.verifyresult

import app.file.util.SupremeServer
import app.file.util.SupremeServer.SupremeRequest
import app.paging.ui.MediaBlock
import app.paging.ui.RefreshKeyPagingSource
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Notice
import com.android.community.supreme.generated.SourceOuterClass
import lib.toolkit.util.debug.log.Logger2

class SubscribeVerifyResultListSource(private val notifyId: Long) : RefreshKeyPagingSource() {

    /**
     * Null until the first successful request; a later failed load keeps the earlier value.
     */
    var noticeDetail: Notice.NoticeDetail? = null

    override suspend fun load(params: LoadParams<MediaBlock>): LoadResult<MediaBlock, MediaBlock> {
        Logger2.e("SubscribeVerifyResultListSource", "load# notifyId:$notifyId")
        return try {
            val result = mutableListOf<MediaBlock>()
            val data = loadSubscribeVerifyList()

            // Any status other than VerifyUnPass counts as passed. For example, 3 sources with one
            // VerifyUnPass give 6 blocks: header, item, item, header, item, note.
            val successList = data.filterNot { it.verifyStatus == SourceOuterClass.VerifyStatus.VerifyUnPass }.map {
                SourceVerifyItem(source = it)
            }
            val failList = data.filter { it.verifyStatus == SourceOuterClass.VerifyStatus.VerifyUnPass }.map {
                SourceVerifyItem(source = it)
            }
            // An empty group gets no header, so empty data yields an empty page.
            if (successList.isNotEmpty()) {
                result.add(SourceVerifySubTitle(title = "审核通过 ${successList.size}"))
                result.addAll(successList)
            }
            if (failList.isNotEmpty()) {
                result.add(SourceVerifySubTitle(title = "审核不通过 ${failList.size}"))
                result.addAll(failList)
                result.add(SourceVerifyHit(hitText = "备注：【订阅失败】因国家法律法规限制、或违反平台规定的订阅源，不支持订阅"))
            }
            // Both keys are null, so the whole result is one page with no further loads.
            LoadResult.Page(data = result, prevKey = null, nextKey = null)
        } catch (e: Exception) {
            LoadResult.Error(throwable = e)
        }
    }


    suspend fun loadSubscribeVerifyList(): List<SourceOuterClass.ExtendStatusSource> {
        val request = CommonApi.GetNoticeDetailRequest.newBuilder().apply {
            scene = "default"
            addFeatures(Common.FeatureType.SourceVerifyStatus)
            id = notifyId
        }.build().run {
            SupremeRequest(
                "/supreme/notice/detail", this,
                { CommonApi.GetNoticeDetailResponse.parseFrom(it) }
            )
        }
        // The qualified this is needed because inside apply, this is the response data; the detail
        // is stored before its sourcesList is returned.
        return SupremeServer.requestSuspend(request).data.apply {
            this@SubscribeVerifyResultListSource.noticeDetail = this@apply.noticeDetail
        }.noticeDetail.sourcesList
    }
}
