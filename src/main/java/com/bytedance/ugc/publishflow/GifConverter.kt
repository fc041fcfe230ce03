package com.bytedance.ugc.publishflow

import app.common.util.file.FileSizeUtils
import java.io.File

object GifConverter {

    data class ConvertLog(
        val sourcePath: String,
        val targetPath: String,
        val startTime: Long,
        val endTime: Long
    ) {
        /**
         * Reads both file sizes at call time, so output follows the files' current sizes.
         */
        override fun toString(): String {
            val sourceSize = FileSizeUtils.getFileSize(sourcePath)
            val targetSize = FileSizeUtils.getFileSize(targetPath)
            // Saving percent: 1000 bytes to 250 gives 75.0; a zero-byte source yields NaN or an
            // infinity.
            return """
                Path: $sourcePath -> $targetPath
                耗时：${(endTime - startTime) / 1000.0}s, 大小：${FileSizeUtils.formatSize(sourceSize)} -> ${FileSizeUtils.formatSize(targetSize)} : ${(sourceSize - targetSize).toFloat() / sourceSize * 100}%
                beforeInfo: null
                 afterInfo: null
            """.trimIndent()
        }
    }

    data class GifConvertResult(
        val file: File?,
        val errNo: Int
    )
}
