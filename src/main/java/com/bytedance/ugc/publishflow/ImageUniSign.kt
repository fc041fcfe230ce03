/*
 * Identifies an image file by path, last-modified time, length and the isArticle flag, each stored
 * under a fixed JSON name for Gson, and is Java-serializable. Two signs are equal only if all four
 * values match, so a file whose length or modification time changed no longer matches.
 */
package com.bytedance.ugc.publishflow

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ImageUniSign : Serializable {
    @SerializedName("path")
    private var path: String = ""

    @SerializedName("lastModify")
    private var lastModify: Long = 0L

    @SerializedName("length")
    private var length: Long = 0L

    @SerializedName("isArticle")
    private var isArticle = false

    override fun equals(other: Any?): Boolean {
        return if (other is ImageUniSign) {
            val pathEqual = path == other.path
            val lastModifyEqual = lastModify == other.lastModify
            val lengthEqual = length == other.length
            val isArticleEqual = isArticle == other.isArticle
            pathEqual && lengthEqual && lastModifyEqual && isArticleEqual
        } else {
            false
        }
    }

    /**
     * The hash depends only on the class, so any two signs share a hash, which stays consistent
     * with equals.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
