package com.bytedance.webview.service

import com.bytedance.news.common.service.manager.IService

import common.media.image.compress.CommentItemLayout

/**
 * 编辑器图片压缩服务
 */
interface IEditorImageCompressService : IService {
    /**
     * 图片压缩设置
     */
    fun getImageCompressConfig(): CommentItemLayout?

    /**
     * 是否为heif格式图片
     */
    fun isHeifFormat(filePath: String): Boolean
}
