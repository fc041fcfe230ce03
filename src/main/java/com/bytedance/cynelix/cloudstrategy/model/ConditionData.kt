/*
 * Pairs one candidate value with its Condition, using JSON field names.
 */
package com.bytedance.cynelix.cloudstrategy.model

import com.google.gson.annotations.SerializedName

data class ConditionData<T>(
    @SerializedName("value") var value: T?,
    @SerializedName("condition") var condition: Condition?
)
