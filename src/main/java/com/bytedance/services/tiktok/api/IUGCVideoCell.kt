/*
 * Adds a gid, answer-deletion permission and tip text to IUGCCellRef.
 */
package com.bytedance.services.tiktok.api

import com.bytedance.ugc.ugcbase.IUGCCellRef

interface IUGCVideoCell : IUGCCellRef {
    fun getGid(): Long
    fun deleteAnswerTips(): String
    fun canDeleteAnswer(): Boolean
}
