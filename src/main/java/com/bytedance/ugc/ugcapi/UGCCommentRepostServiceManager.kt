/*
 * Forwards extractBehotTime to the IUGCCommentRepostService obtained from ServiceManager on first
 * use; if that lookup gave null, every call returns 0.
 */
package com.bytedance.ugc.ugcapi

import android.database.Cursor
import com.bytedance.news.common.service.manager.ServiceManager

object UGCCommentRepostServiceManager : IUGCCommentRepostService {
    private val service by lazy {
        ServiceManager.getService(IUGCCommentRepostService::class.java) as IUGCCommentRepostService?
    }

    override fun extractBehotTime(cursor: Cursor): Long =
        service?.extractBehotTime(cursor) ?: 0
}
