package cn.lorrarex.android.toolkit.vblock

import kotlin.reflect.KClass

/**
 * Binds a view block class to the data class it shows ([value]); [argumentsType] are the types of
 * the constructor arguments it is created with.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ViewBlockDef(val value: KClass<*>, val argumentsType: Array<KClass<*>> = [])
