package com.bytedance.ugc.publishflow

/**
 * 压缩结果
 */
class CompressResult
