/*
 * Holds vote card data that Gson fills from snake_case keys into private fields with defaults, and
 * gives it value equality, a matching hash and a readable string. No accessors are declared, so
 * the class itself shows its state only through toString. equals and hashCode walk the same nine
 * fields in the same order, which keeps equal objects hashing alike. optionList nests
 * VoteOptionModel, so comparing two votes also compares their options by content.
 */
package com.bytedance.ugc.ugcapi.model

import com.google.gson.annotations.SerializedName

/**
 * 投票模型
 */

class VoteInfoModel {
    /**
     * 投票标识
     */
    @SerializedName("id")
    private var id: Long = 0

    /**
     * 问题标题
     */
    @SerializedName("title")
    private var title: String? = ""

    /**
     * 已投票完成
     */
    @SerializedName("participate")
    private var participate: Boolean = false

    /**
     * 投票阶段
     */
    @SerializedName("stage")
    private var stage: Int = 0

    /**
     * 卡片边框信息
     */
    @SerializedName("border_info")
    private var borderInfo: String? = ""

    /**
     * 投票选项列表
     */
    @SerializedName("option_list")
    private var optionList: List<VoteOptionModel>? = null

    /**
     * 持续时间
     */
    @SerializedName("duration")
    private var duration: Long = 0

    /**
     * 展示类型
     */
    @SerializedName("display_type")
    private var displayType: Int = 0

    /**
     * 样式
     */
    @SerializedName("style")
    private var style: Int = 0

    /**
     * optionList uses List.equals, so options match element by element through
     * VoteOptionModel.equals and their order matters. Two null lists count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoteInfoModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (participate != other.participate) return false
        if (stage != other.stage) return false
        if (borderInfo != other.borderInfo) return false
        if (optionList != other.optionList) return false
        if (duration != other.duration) return false
        if (displayType != other.displayType) return false
        if (style != other.style) return false

        return true
    }

    /**
     * Folds each field in with multiplier 31, letting Int overflow wrap. Null fields add 0 and
     * participate adds 1 or 0. For example, id 0 with every other field at its default gives 0,
     * since the empty default strings also hash to 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (if (participate) 1 else 0)
        result = 31 * result + stage
        result = 31 * result + (borderInfo?.hashCode() ?: 0)
        result = 31 * result + (optionList?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + displayType
        result = 31 * result + style
        return result
    }

    /**
     * Labels optionList as options, and each entry prints through VoteOptionModel.toString.
     */
    override fun toString(): String {
        return "VoteInfoModel(id=$id, title=$title, participate=$participate, stage=$stage, borderInfo=$borderInfo, " +
                "options=$optionList, duration=$duration, displayType=$displayType, style=$style)"
    }
}
