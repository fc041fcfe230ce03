/*
 * Classifies compression failures as a missing file or an unknown error.
 */
package com.bytedance.ugc.publishflow

enum class CompressErrorType {
    FILE_NOT_FOUND,
    UNKNOWN
}
