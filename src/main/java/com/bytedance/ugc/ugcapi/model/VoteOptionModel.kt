/*
 * Holds one vote option read by Gson, with equals and hashCode over all five fields, so options
 * inside VoteInfoModel compare by content.
 */
package com.bytedance.ugc.ugcapi.model

import com.google.gson.annotations.SerializedName

/**
 * 投票 option 内容结构体
 */
class VoteOptionModel {
    /**
     * 选项文案
     */
    @SerializedName("text")
    private var text: String? = null

    /**
     * Identifier of the option, initialized to 0, and part of equality.
     */
    @SerializedName("id")
    private var id: Long = 0

    /**
     * 描述
     */
    @SerializedName("desc")
    private var desc: String? = null

    /**
     * 票数
     */
    @SerializedName("count")
    private var count: Int = 0

    /**
     * 是否用户选择
     */
    @SerializedName("selected")
    private var selected: Boolean = false

    /**
     * Text and desc may be null, and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoteOptionModel) return false

        if (text != other.text) return false
        if (id != other.id) return false
        if (desc != other.desc) return false
        if (count != other.count) return false
        if (selected != other.selected) return false

        return true
    }

    /**
     * Follows the field order of equals. With every field at its default the result is 0, because
     * null text and desc add 0.
     */
    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + id.hashCode()
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + count
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "VoteOptionModel(text=$text, id=$id, desc=$desc, count=$count, selected=$selected)"
    }
}
