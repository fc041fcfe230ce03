/*
 * Describes a generic type such as StrategyData<T> at runtime, with no owner type, for
 * reflection-based parsers like Gson.
 */
package com.bytedance.cynelix.cloudstrategy

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl(
        private val raw: Class<*>, private val args: Array<Type>) : ParameterizedType {

    override fun getActualTypeArguments() = args

    override fun getOwnerType(): Type? = null

    override fun getRawType() = raw
}
