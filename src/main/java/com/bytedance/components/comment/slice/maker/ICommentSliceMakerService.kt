/*
 * Declares a service that returns the comment-list cell renderers for a given activity reference
 * and detail page type.
 */
package com.bytedance.components.comment.slice.maker

import androidx.annotation.Keep
import app.comment.cell.CommentCellRenderer
import com.bytedance.components.comment.buryhelper.FragmentActivityRef
import com.bytedance.components.comment.model.DetailPageType

@Keep
interface ICommentSliceMakerService {

    /**
     * 获取评论列表中的列
     * @param fragmentActivityRef 评论页面的上下文引用
     * @param detailPageType 详情页类型
     * @return 特定业务的列列表
     */
    fun getSliceMakers(fragmentActivityRef: FragmentActivityRef, detailPageType: DetailPageType): List<CommentCellRenderer>

}
