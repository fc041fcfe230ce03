/*
 * Service contract turning a TTPost into a short-video Article for a given layout type; the result
 * may be null.
 */
package com.bytedance.ugc.ugcapi.wttvideo

import com.bytedance.android.ttdocker.article.Article
import com.bytedance.news.common.service.manager.IService
import com.bytedance.ugc.ugcapi.model.ugc.TTPost

interface IUgcVideoService : IService {
    /**
     * 根据 ugc 数据 创建短视频 article
     */
    fun createWttVideoArticle(ttPost: TTPost, layoutType: UgcWttVideoLayoutType): Article?
}
