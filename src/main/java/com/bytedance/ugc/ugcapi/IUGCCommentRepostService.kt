/*
 * Service contract for extracting the behot time from a Cursor row as a Long.
 */
package com.bytedance.ugc.ugcapi

import android.database.Cursor
import com.bytedance.news.common.service.manager.IService

interface IUGCCommentRepostService : IService {
    fun extractBehotTime(cursor: Cursor): Long
}
