/*
 * Groups data types for GIF conversion: a log of one conversion's paths and times that renders
 * itself as a readable report, and a result pairing an optional output file with an error number.
 */
package com.bytedance.ugc.publishflow

import app.deeplink.DeepLinkUtils
import com.bytedance.mediachooser.utils.FileUtils
import java.io.File

object GifConverter {

    data class ConvertLog(
        val sourcePath: String,
        val targetPath: String,
        val startTime: Long,
        val endTime: Long
    ) {
        override fun toString(): String {
            val sourceSize = FileUtils.getFileSize(sourcePath)
            val targetSize = FileUtils.getFileSize(targetPath)
            // Sizes are read from disk when the string is built, not when the log is created.
            // Times are treated as milliseconds, so 1500 prints as 1.5s. The saving is (source −
            // target) / source × 100; for example, 200 KB down to 50 KB gives 75%.
            return """
                Path: $sourcePath -> $targetPath
                耗时：${(endTime - startTime) / 1000.0}s, 大小：${DeepLinkUtils.formatFileSize(sourceSize)} -> ${DeepLinkUtils.formatFileSize(targetSize)} : ${(sourceSize - targetSize).toFloat() / sourceSize * 100}%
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
