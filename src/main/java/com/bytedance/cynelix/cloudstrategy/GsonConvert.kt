/*
 * Parses a strategy JSON string into StrategyData of the requested class with one shared Gson
 * instance, and returns null on empty or unparsable input.
 */
package com.bytedance.cynelix.cloudstrategy

import com.bytedance.cynelix.cloudstrategy.model.StrategyData
import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.google.gson.Gson

import java.lang.reflect.Type

object GsonConvert : JsonConvert {
    private val gson = Gson()

    override fun <T> convertToStrategyData(json: String?, clazz: Class<T>): StrategyData<T>? {
        if (json.isNullOrEmpty()){
            return null
        }

        try {
            // Gson needs the full StrategyData<clazz> type so that each value comes back as clazz
            // rather than as a generic map.
            val parameterizedType =
                ParameterizedTypeImpl(StrategyData::class.java, arrayOf<Type>(clazz))
            return gson.fromJson(json, parameterizedType)
        }catch (e:Exception){
            // Every parse failure is logged and then returned as null, so callers get the same
            // result for bad JSON as for absent JSON.
            CynelixLoggerHandler.e("SettingParser", "gson parse error", e)
            return null
        }
    }
}
