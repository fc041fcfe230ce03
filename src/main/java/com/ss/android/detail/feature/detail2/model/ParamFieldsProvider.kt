/*
 * A function value that uses reflection to list the declared fields of DetailParams whose type is
 * CachedField or a subtype of it. Each call builds a new list.
 */
package com.ss.android.detail.feature.detail2.model

import app.cache.field.CachedField
import app.detail.control.DetailParams

import java.lang.reflect.Field

val paramFieldsProvider: () -> ArrayList<Field> = fun (): ArrayList<Field> {
    DetailParams::class.java.declaredFields.run {
        val localFiled = arrayListOf<Field>()
        // map is used only for the side effect of adding to localFiled; its result is discarded.
        map { field ->
            if (CachedField::class.java.isAssignableFrom(field.type)) {
                localFiled.add(field)
            }
        }
        return localFiled
    }
}
