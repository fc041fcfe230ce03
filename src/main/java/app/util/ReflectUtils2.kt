/*
 * Reflection helpers that find a field or method by name on a class or its superclasses, make it
 * accessible, and then read it, write it or invoke it. getFieldValue and setFieldValue go through
 * findField. invokeMethod takes argument classes from the runtime arguments and passes them to
 * findMethod. Errors are printed and become null or false instead of being thrown.
 */
@file:Suppress("UNCHECKED_CAST")

package app.util

import java.lang.reflect.Field
import java.lang.reflect.Method

object ReflectUtils2 {

/**
 * getDeclaredField sees private members of this class only. On a miss, the method recurses up the
 * superclass chain and returns null once the chain ends.
 */
@JvmStatic fun findField(c: Class<*>, name: String): Field? {
    return try {
        val field = c.getDeclaredField(name)
        field.isAccessible = true
        field
    } catch (e: NoSuchFieldException) {
        c.superclass?.let { return findField(it, name) }
        null
    }
}

/**
 * The first method in declaredMethods order that passes wins. Only the first paramClasses.size
 * parameters are compared.
 */
@JvmStatic fun findMethod(c: Class<*>, methodName: String, paramClasses: Array<Class<*>?>): Method? {
    var ret: Method? = null
    try {
        val methods = c.declaredMethods
        for (method in methods) {
            if (methodName == method.name) {
                var matched = true
                val pTypes = paramClasses.size
                for (i in 0 until pTypes) {
                    // 如果参数列表个数小于等于0,就是说这个方法没有参数, 那么就认为匹配.
                    // 如果运行走到这里意味着参数个数大于0.
                    if (i >= method.parameterTypes.size) {
                        matched = false // 参数个数大于0, 又小于需要匹配的方法参数个数, 不可能匹配.
                        break
                    }
                    // verification of parameter-types
                    paramClasses[i]?.let {
                        // 这里做一个简单的类型匹配，并不能保证一定能够做到100%匹配
                        if (!method.parameterTypes[i].kotlin.javaObjectType.isAssignableFrom(it)) {
                            matched = false
                            // This exits only the lambda, so the loop goes on with matched already
                            // false.
                            return@let
                        }
                    }
                }
                if (matched) {
                    method.isAccessible = true
                    ret = method
                    break
                }
            }
        }
        if (ret == null) { // 递归向它的父类进行查找
            c.superclass?.let { ret = findMethod(it, methodName, paramClasses) }
        }
    } catch (ex: Exception) {
    }
    return ret
}

@JvmStatic fun <T> getFieldValue(obj: Any, fieldName: String): T? {
    return try {
        val field = findField(obj.javaClass, fieldName)
        // The cast is unchecked, so a wrong T fails later at the caller.
        if (field != null) field.get(obj) as T else null
    } catch (t: Throwable) {
        t.printStackTrace()
        null
    }
}

@JvmStatic fun <T> invokeMethod(obj: Any, methodName: String, vararg args: Any?): T? {
    var ret: Any? = null
    try {
        val paramClasses = arrayOfNulls<Class<*>>(args.size)
        for (i in paramClasses.indices) {
            paramClasses[i] = args[i]?.javaClass
        }
        val method = findMethod(obj.javaClass, methodName, paramClasses)
        // The result is null when no method matches or the method returns void.
        ret = method?.invoke(obj, *args)
    } catch (t: Throwable) {
        t.printStackTrace()
    }
    return ret as T
}

@JvmStatic fun setFieldValue(obj: Any, fieldName: String, value: Any?): Boolean {
    return try {
        val field = findField(obj.javaClass, fieldName)
        // If the field is not found, this does nothing and true is still returned.
        field?.set(obj, value)
        true
    } catch (t: Throwable) {
        t.printStackTrace()
        false
    }
}
}
