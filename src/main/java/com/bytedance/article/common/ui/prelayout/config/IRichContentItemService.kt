/*
 * Declares an IService whose single method pulls a RichContentItem out of an untyped cell model,
 * or returns null.
 */
package com.bytedance.article.common.ui.prelayout.config

import com.bytedance.article.common.ui.richtext.model.RichContentItem
import com.bytedance.news.common.service.manager.IService

interface IRichContentItemService : IService {

    /**
     * 获取cellRef中的富文本content
     * @param cellRef 可能是任何类型的model
     * @return 空，或正常内容
     */
    fun getRichContentItem(cellRef: Any): RichContentItem?
}
