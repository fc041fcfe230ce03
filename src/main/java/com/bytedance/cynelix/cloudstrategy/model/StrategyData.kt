/*
 * Holds a default value and a list of conditional values, all nullable and null by default.
 */
package com.bytedance.cynelix.cloudstrategy.model

import com.google.gson.annotations.SerializedName

class StrategyData<T>(
    @SerializedName("defaultValue") var defaultValue: T? = null,
    @SerializedName("conditionDatas") var conditionDatas: List<ConditionData<T>>? = null
)
