/*
 * The contract for turning a JSON string into a typed StrategyData, or into null.
 */
package com.bytedance.cynelix.cloudstrategy

import com.bytedance.cynelix.cloudstrategy.model.StrategyData

interface JsonConvert {
    fun <T> convertToStrategyData(json:String?, clazz:Class<T>):StrategyData<T>?
}
